#!/bin/sh
# Run by Maven in generate-sources with the AARs of the build (a ':' list). Maven puts no AAR on a
# class path: each is unpacked, its classes.jar goes into target/classes, and Debian's aapt links
# its resources with the app's into R sources and the resource APK that Robolectric reads.
set -e
top=$PWD
mkdir -p target/aar target/classes/com/android/tools target/generated-sources/r
res=""
pkgs=""
for aar in $(echo "$1" | tr ':' ' '); do
    dir=$top/target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        # aapt 1 rejects <id name="x"/> (lifecycle, savedstate): write it as an item
        [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' \
            -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
    fi
    (cd target/classes && jar xf "$dir/classes.jar")
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml \
    -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$top/src/main/AndroidManifest.xml" \
    "$top/target/app.ap_" > target/classes/com/android/tools/test_config.properties
