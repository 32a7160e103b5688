#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, makes R and
# the resource APK with aapt, writes Robolectric's test_config.properties and the stand-in's keystore.
set -euo pipefail
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" src/main/assets
S=() ; P=()
for f in "$T"/aars/*.aar; do
  a=${f%.aar}; [ -d "$a" ] || unzip -qo "$f" -d "$a"
  [ -f "$a/classes.jar" ] && unzip -qo "$a/classes.jar" -d "$T/classes"
  if [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ]; then
    S+=(-S "$a/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/carap.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/carap.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=shm.rohamweb.carap
PROPS
if [ ! -f "$T/stub.jks" ]; then
  keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias stub -dname CN=stub \
    -keystore "$T/stub.jks" -storepass changeit -keypass changeit \
    -ext "SAN=$(awk '!/^#/ {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/hosts)" >/dev/null 2>&1
fi
