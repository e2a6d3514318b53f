#!/usr/bin/env bash
# Android resource steps of the Maven build (called from pom.xml).
#   unpack AARS UNPACKED              unzip each AAR and patch its res for Debian's aapt v1
#   aapt BASEDIR UNPACKED GEN APK FW  make R for the app and each library package, and the resource apk
set -euo pipefail
case "$1" in
unpack)
    aars=$2 out=$3
    rm -rf "$out"; mkdir -p "$out"
    for aar in "$aars"/*.aar; do
        unzip -qo "$aar" -d "$out/$(basename "$aar" .aar)"
    done
    shopt -s nullglob
    for f in "$out"/*/res/values*/*.xml; do
        sed -i -E -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
                  -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' "$f"
    done
    sed -i 's|"@id/|"@+id/|g' "$out"/com.google.android.material.material-*/res/layout*/*.xml
    sed -i 's|android.support.v7.widget.Toolbar|androidx.appcompat.widget.Toolbar|g' "$out"/com.yalantis.ucrop-*/res/layout*/*.xml
    ;;
aapt)
    base=$2 out=$3 gen=$4 apk=$5 fw=$6
    args=() packages=()
    for dir in "$out"/*/; do
        [ -d "$dir/res" ] && args+=(-S "$dir/res")
        if [ -f "$dir/AndroidManifest.xml" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
    mkdir -p "$gen"
    aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
        -A "$base/src/main/assets" -I "$fw" -J "$gen" -F "$apk" \
        --extra-packages "$(IFS=:; echo "${packages[*]}")"
    ;;
esac
