#!/bin/sh
# Generates R.java (app + every support library package) and the binary resource
# package that Robolectric loads, with Debian's aapt 1:
#   aapt.sh <basedir> <unpacked-aars-dir> <build-dir> <package> [stub packages, ':'-joined]
set -eu
base=$1; aars=$2; build=$3; pkg=$4; stubpkgs=${5:-}
framework=/usr/share/android-framework-res/framework-res.apk
gen=$build/generated-sources/r
out=$build/android
for f in "$framework" "$aars"; do
  [ -e "$f" ] || { echo "aapt.sh: missing $f (run the android-libs install / apt step first)" >&2; exit 1; }
done
rm -rf "$gen" "$out"; mkdir -p "$gen" "$out"

# res/ of every AAR that has resources; dependents (design, appcompat) first so that they win over
# the libraries they depend on, and the app's own res/ before all of them.
set -- -S "$base/src/main/res"
# the library stand-ins' resources (stubs/res), right after the app's
[ -z "$(ls -A "$base/stubs/res" 2>/dev/null)" ] || set -- "$@" -S "$base/stubs/res"
extra=""
for d in "$aars"/com.android.support.design "$aars"/com.android.support.appcompat-v7 "$aars"/*; do
  case " $extra " in *" $d "*) continue ;; esac
  extra="$extra $d"
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && set -- "$@" -S "$d/res"
done
# an R class for each library package whose AAR had one (non-empty R.txt)
packages=$(for d in "$aars"/*; do
  [ -s "$d/R.txt" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1
done | sort -u | paste -sd: -)
[ -z "$stubpkgs" ] || packages=$packages:$stubpkgs

# src/main/assets, if any, goes into the same package (Robolectric reads assets from it)
[ ! -d "$base/src/main/assets" ] || set -- "$@" -A "$base/src/main/assets"

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "$@" \
  -I "$framework" \
  --custom-package "$pkg" --extra-packages "$packages" \
  -J "$gen" -F "$out/resources.ap_"

# Robolectric (binary resources mode) finds the app through this file on the test class path.
mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
