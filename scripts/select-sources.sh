#!/bin/sh
# Copies the main sources that are in the build into <build>/selected-src, as scripts/sources.txt says:
# one path a line, relative to the project, "+path" brings a folder or file in, "-path" leaves it out
# again; lines apply in order. src/main/java/ and stubs/libs/ are the two roots.
#   select-sources.sh <basedir> <build-dir> [list]
set -eu
base=$1; dest=$2/selected-src; list=${3:-$base/scripts/sources.txt}
rm -rf "$dest"; mkdir -p "$dest"
grep -v '^[[:space:]]*\(#\|$\)' "$list" | while read -r line; do
  op=$(printf %s "$line" | cut -c1); path=$(printf %s "$line" | cut -c2-)
  rel=${path#src/main/java/}; rel=${rel#stubs/libs/}
  [ "$rel" = src/main/java ] || [ "$rel" = stubs/libs ] && rel=.
  case $op in
    +) if [ -d "$base/$path" ]; then mkdir -p "$dest/$rel"; cp -R "$base/$path/." "$dest/$rel/"
       else mkdir -p "$dest/$(dirname "$rel")"; cp "$base/$path" "$dest/$rel"; fi ;;
    -) rm -rf "${dest:?}/$rel" ;;
  esac
done
