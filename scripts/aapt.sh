#!/bin/bash
# Run by maven-antrun-plugin in generate-sources.  Args: <basedir> <target dir>
# Unpacks the AARs that maven-dependency-plugin copied (target/aar-files, target/test-aar-files) into
# target/classes resp. target/test-classes, compiles src/main/res with every AAR's res through Debian's
# aapt (v1) into one resources apk with R for the app and each library package, and writes
# Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
BASE=$1; T=$2
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

unz() { # unz <zip> <dest dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qq -o "$1" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]
  else (cd "$2" && jar xf "$1" && rm -rf META-INF); fi
}
rm -rf "$T/aars"; mkdir -p "$T/aars" "$T/classes" "$T/test-classes"
for a in "$T"/aar-files/*.aar "$T"/test-aar-files/*.aar; do
  n=$(basename "$a" .aar); d=$T/aars/$n
  [ -d "$d" ] && continue            # test-aar-files repeats the main ones
  out=$T/classes
  case "$a" in "$T"/test-aar-files/*) out=$T/test-classes; d=$T/aars/test/$n;; esac
  unz "$a" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$out"; done
done

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$T/aapt/assets"
S=(-S "$BASE/src/main/res"); PKGS=()
for d in "$T"/aars/*/; do
  [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ] || continue
  S+=(-S "${d}res")
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
  [ "$pk" = androidx.cardview ] || PKGS+=("$pk")   # the app ships androidx.cardview.R itself
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${S[@]}" -J "$GEN" --extra-packages "$EXTRA" -F "$T/aapt/resources.ap_"
set +x
P=$T/generated-test-resources/robolectric/com/android/tools
mkdir -p "$P"
cat > "$P/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_merged_assets=$T/aapt/assets
android_custom_package=com.belvilix.wordictionary
PROPS
