#!/usr/bin/env bash
# The Android part of the build, run by Maven at generate-sources:
# unpacks the AARs, puts their classes on the class path, links every res/ with
# Debian's aapt against framework-res.apk (writing R for the app and each library)
# and writes the config that tells Robolectric where the linked resources lie.
# usage: android-resources.sh BASEDIR BUILDDIR APP_PACKAGE AAPT FRAMEWORK_RES_APK
set -euo pipefail
base=$1 build=$2 pkg=$3 aapt=$4 framework=$5

command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install aapt" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

exploded=$build/aar/exploded
rm -rf "$exploded"
mkdir -p "$exploded/main" "$exploded/all" "$build/classes" "$build/test-classes" "$build/generated-sources/r" "$build/android"

unpack() { # $1 = main|all
  for aar in "$build/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir=$exploded/$1/$(basename "$aar" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  done
}
unpack main
unpack all

# What aapt v1 rejects in newer AARs, rewritten on the unpacked copies only
for dir in "$exploded"/main/*/res; do
  [ -d "$dir" ] || continue
  find "$dir" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$dir" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
done

# Classes: the app's AARs join target/classes, test-only ones target/test-classes
extract() { # $1 = unpacked AAR, $2 = output folder
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$2" && jar xf "$jar")
  done
  rm -rf "$2/META-INF"
}
for dir in "$exploded"/main/*; do extract "$dir" "$build/classes"; done
for dir in "$exploded"/all/*; do
  [ -d "$exploded/main/$(basename "$dir")" ] || extract "$dir" "$build/test-classes"
done

# aapt: the app's res first, then each library's, R for every package with res/
args=() extra=()
for dir in "$exploded"/main/*; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
# Assets: the app's own, the web files the pom unpacked (web-assets), and jqMath from the npm registry as
# mathscribe/jqmath-etc-0.4.6.min.js (0.4.9, a CommonJS module: given jQuery as its "jquery", it formats
# the page's formulas once loaded, as the jqmath-etc file does) with its style sheet as jqmath-0.4.3.css
command -v npm >/dev/null || { echo "npm not found: apt-get install npm" >&2; exit 1; }
assets=$build/android/assets npm_dir=$build/npm
rm -rf "$assets" "$npm_dir"
mkdir -p "$assets/mathscribe" "$npm_dir"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
cp -r "$build/web-assets/." "$assets/"
(cd "$npm_dir" && npm pack --silent --prefer-offline jqmath@0.4.9 >/dev/null && tar xzf jqmath-0.4.9.tgz)
# each copy begins with the package's licence (MIT), as its terms ask
licence() { echo '/*'; cat "$npm_dir/package/LICENSE"; echo '*/'; }
{ licence; cat "$npm_dir/package/src/jqmath.css"; } > "$assets/mathscribe/jqmath-0.4.3.css"
{
  licence
  echo '(function () { var exports = {}, require = function () { return jQuery; };'
  cat "$npm_dir/package/dist/jqmath.js"
  echo
  echo 'window.M = exports.M; jQuery(function () { exports.parseMath(document.body); }); })();'
} > "$assets/mathscribe/jqmath-etc-0.4.6.min.js"
extra_list=$(IFS=:; echo "${extra[*]}")
"$aapt" package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" -S "$base/src/main/res" "${args[@]}" -A "$assets" \
  --extra-packages "$extra_list" \
  -J "$build/generated-sources/r" -F "$build/android/resources.ap_"

config=$build/robolectric-config/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/android/resources.ap_
android_custom_package=$pkg
EOF
