#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to target/aars, puts its classes (and its libs/
# jars) into target/classes, and makes R for the app, com.beldetor.library and every AAR's package
# with Debian's aapt, plus the resource package that Robolectric reads (target/resources.ap_).
set -euo pipefail
target=$1
framework_res=$2
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar"
res_args=()
packages=com.beldetor.library
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ ! -f "$dir/AndroidManifest.xml" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
        for lib in "$dir"/libs/*.jar; do
            if [ -f "$lib" ]; then (cd "$target/classes" && jar xf "$lib"); fi
        done
    fi
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$package" ]; then packages="$packages:$package"; fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I "$framework_res" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --custom-package com.beldetor.business --extra-packages "$packages"
