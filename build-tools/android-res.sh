#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): puts the classes of the AAR dependencies on the
# class paths, and links the app's resources with the AARs' through Debian's aapt (v1) into the
# resource APK that Robolectric loads, with R for every library package.
# Usage: android-res.sh <target dir> <framework-res.apk>
set -euo pipefail
T=$1
FW=$2
cd "$(dirname "$0")/.."

# 1. Unpack each AAR beside itself; its jars go to target/classes, or target/test-classes when only
#    the tests use it.
mkdir -p "$T/classes" "$T/test-classes"
for scope in main test; do
  out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  for aar in "$T"/aars/"$scope"/*/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$(dirname "$aar")")
    [ "$scope" = test ] && [ -d "$T/aars/main/$name" ] && continue
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
  done
done

# 2. Library resources, rewritten where aapt v1 can't read what aapt2 takes.
rm -rf "$T/aar-res"
res_args=()
packages=()
for dir in "$T"/aars/main/*/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  name=$(basename "$dir")
  mkdir -p "$T/aar-res/$name"
  cp -r "$dir/res" "$T/aar-res/$name/"
  find "$T/aar-res/$name/res" -name '*.xml' -path '*/values*' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#\(<attr name="android:[^"]*"\)[[:space:]]*format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  res_args+=(-S "$T/aar-res/$name/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

# 3. android:lStar (API 31) is unknown to Debian's framework-res (API 29): a package named
#    "android" declares it at its real id.
mkdir -p "$T/lstar/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > "$T/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$T/lstar/res/values/attrs.xml"
aapt package -f -x -M "$T/lstar/AndroidManifest.xml" -S "$T/lstar/res" -I "$FW" -F "$T/lstar.apk"

# 4. One link of the app's resources with the libraries'.
rm -rf "$T/aapt-r"
mkdir -p "$T/aapt-r" "$T/assets"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FW" -I "$T/lstar.apk" --extra-packages "$extra" \
  -J "$T/aapt-r" -F "$T/resources.ap_" 2>&1 | sed '/ResourceType W/d'

# 5. R sources: the app's own R and the two library R classes that are committed stay as committed
#    for main; aapt's R of those two libraries is compiled for the tests, which read it first.
rm -rf "$T/generated-sources/aapt-r" "$T/generated-test-sources/aapt-r"
mkdir -p "$T/generated-sources" "$T/generated-test-sources/aapt-r"
rm "$T/aapt-r/com/teldetro/tvinstaller/R.java"
for pkg in androidx/navigation/common androidx/recyclerview; do
  mkdir -p "$T/generated-test-sources/aapt-r/$pkg"
  mv "$T/aapt-r/$pkg/R.java" "$T/generated-test-sources/aapt-r/$pkg/"
done
mv "$T/aapt-r" "$T/generated-sources/aapt-r"
