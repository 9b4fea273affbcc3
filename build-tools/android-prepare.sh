#!/bin/bash
# Unpacks the AARs that Maven copied to TARGET/aars, puts their classes on the class path,
# runs Debian's aapt over the app's and the libraries' resources (R classes and the resource
# table that Robolectric loads) and writes Robolectric's test_config.properties.
set -euo pipefail
T=$1; FRAMEWORK=$2
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets"
if [ ! -f "$T/aar/.done" ]; then
  rm -rf "$T/aar"; mkdir -p "$T/aar"
  for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' {} +
      [ -f "$d/res/values/values.xml" ] && sed -i 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' "$d/res/values/values.xml"
    fi
  done
  touch "$T/aar/.done"
fi
RES=(-S src/main/res); PKGS=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES[@]}" \
  -A "$T/assets" --extra-packages "$EXTRA" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.muolp.lmus.cbi
PROPS
