#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that the dependency plugin
# copied to TARGET/aar/{main,test}, puts their classes on the class paths, and links the app's and
# the AARs' resources with Debian's aapt into the R sources (R_DIR) and the resource apk (APK).
# Usage: aar.sh TARGET R_DIR APK
set -euo pipefail
target=$1 r_dir=$2 apk=$3
res=() packages=()
rm -rf "$target/aar/unpacked" "$r_dir"
mkdir -p "$r_dir" "$target/classes" "$target/test-classes"
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
        if [ -d "$dir/res" ]; then
            # aapt 1 takes ids only in their long form.
            find "$dir/res" -path '*/values*' -name '*.xml' \
                -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$r_dir" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$apk"
