#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the AARs fetched into <build>/aar-files, puts
# their classes.jar into <build>/classes, and makes with Debian's aapt the R classes of the app and
# of every AAR package with resources (into <build>/main-src) and the resources archive
# <build>/resources.ap_ that Robolectric reads (com/android/tools/test_config.properties).
# Usage: android-resources.sh <project dir> <build dir>
set -euo pipefail
project=$1
build=$2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "aapt and android-framework-res are needed: apt-get install -y aapt android-framework-res" >&2; exit 1; }

mkdir -p "$build/aar" "$build/classes" "$build/main-src" "$build/test-classes/com/android/tools"
for aar in "$build"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$build/aar/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x META-INF/MANIFEST.MF -d "$build/classes"
  if [ -d "$dir/res" ]; then
    # aapt 1 (API 29) knows neither <id name=".."/> nor attributes newer than API 29
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"/d' {} +
  fi
  touch "$dir/.done"
done

resources=(-S "$project/src/main/res")
packages=()
for dir in "$build"/aar/*/; do
  [ -d "$dir/res" ] || continue
  resources+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$project/src/main/AndroidManifest.xml" "${resources[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$build/main-src" -F "$build/resources.ap_"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$project/src/main/AndroidManifest.xml
android_merged_resources=$project/src/main/res
android_merged_assets=$build/assets
android_resource_apk=$build/resources.ap_
android_custom_package=net.quaritor.connect.agent
PROPS
mkdir -p "$build/assets"
