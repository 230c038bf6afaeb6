#!/bin/bash
# Run by Maven (generate-sources) after the AARs are copied to target/aars: unpacks each AAR, puts
# its classes on the class path (target/classes), and has aapt build R and the resource apk that
# Robolectric reads, from the app's res, manifest and assets with every AAR's.
set -euo pipefail
cd "$(dirname "$0")"
target="$PWD/target"
res=(-S src/main/res)
assets=(-A src/main/assets)
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r" "$target/classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.taldavia.duaandazkar
EOF
