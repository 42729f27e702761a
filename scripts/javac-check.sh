#!/bin/sh
# Developer aid: javac-check.sh OUTDIR SOURCES... compiles Java sources against the app's full class path
# (android-all, the AARs' classes, the served libraries) plus stubs/libs, without the rest of the build.
set -eu
here=$(cd "$(dirname "$0")/.." && pwd); out=$1; shift
cp=$here/target/compile.cp
[ -s "$cp" ] || (cd "$here" && mvn -B -q dependency:build-classpath -Dmdep.outputFile="$cp" -Dmdep.includeScope=test >/dev/null)
mkdir -p "$out"
files=$(for f in "$@"; do if [ -d "$f" ]; then find "$f" -name '*.java'; else echo "$f"; fi; done)
javac -nowarn -encoding UTF-8 -source 8 -target 8 -d "$out" -cp "$(cat "$cp")" -sourcepath "$here/stubs/libs" $files 2>&1 | grep -v '^warning: \[options\]' || true
