#!/usr/bin/env bash
# Puts every AAR's classes on the class path and links the app's resources with aapt2:
# R for the app and each library package, resources.ap_ and the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/res" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # <aar> <classes dir>
    local dir="$T/aar/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x META-INF/MANIFEST.MF -d "$2"
    done
    true
}

packages=
libs=()
for aar in "$T"/aars/main/*.aar; do
    unpack "$aar" "$T/classes"
    dir="$T/aar/$(basename "$aar" .aar)"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/res/$(basename "$aar" .aar).zip"
        libs+=(-R "$T/res/$(basename "$aar" .aar).zip")
    fi
done
for aar in "$T"/aars/all/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

aapt2 compile --dir src/main/res -o "$T/res/app.zip"
aapt2 link -o "$T/resources.ap_" --manifest src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    --java "$T/generated-sources/r" --extra-packages "${packages#:}" --auto-add-overlay \
    --no-version-vectors -A src/main/assets "${libs[@]}" -R "$T/res/app.zip"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cyvonor.led
EOF
