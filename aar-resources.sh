#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources) with the build directory, after copy-dependencies has put
# every AAR in <build>/aars. Unpacks each AAR: its classes.jar and libs/*.jar go onto the class path
# (<build>/classes), its res to aapt. aapt then makes the resource APK that Robolectric loads
# (<build>/resources.ap_) and one R class per package: the app's and each AAR's.
set -euo pipefail
build=$1
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$build/classes" "$build/generated-sources/r"
res=(-S "$base/src/main/res")
packages=
for aar in "$build"/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$build/classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages=${packages:+$packages:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    --extra-packages "$packages" -I "$framework" \
    -J "$build/generated-sources/r" -F "$build/resources.ap_"
