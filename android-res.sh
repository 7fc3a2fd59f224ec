#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in target/aar, their
# classes into target/classes (test-only ones: target/test-classes), and makes R and target/resources.ap_
# with Debian's aapt from the app's and the runtime AARs' resources.
set -euo pipefail
res=() pkgs=()
for scope in main test; do
    out=target/classes; [ $scope = test ] && out=target/test-classes
    mkdir -p $out
    for aar in target/aar/$scope/*.aar; do
        [ $scope = test ] && [ -e "target/aar/main/$(basename "$aar")" ] && continue  # unpacked as main already
        dir=target/aar/$scope/$(basename "$aar" .aar)
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
        if [ $scope = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/resources.ap_
