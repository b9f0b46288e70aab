#!/usr/bin/env bash
# Android steps that Maven has no plugin for here (run by the pom in generate-sources):
# unpacks the AARs that target/aar-main and target/aar-test hold, puts their classes.jar on the
# class path (target/classes; test-only ones in target/test-aar-classes, which surefire adds), runs
# aapt over the app's and the libraries' res/ to make R and target/resources.ap_, writes Robolectric's
# test_config.properties
# and makes the portal stand-in's TLS keystore and the trust store the app's JVM uses.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar

unpack() { # aar file -> folder under target/aar
    local d=$t/aar/$(basename "$1" .aar)
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$1" -d "$d"; }
    echo "$d"
}

res=(); pkgs=()
for a in $t/aar-main/*.aar; do
    d=$(unpack "$a")
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
    # play-services-maps' res is left out (NOTES.md): its classes are used, its resources not.
    case $d in *play-services-maps*) continue;; esac
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in $t/aar-test/*.aar; do
    [ -f "$t/aar-main/$(basename "$a")" ] && continue
    d=$(unpack "$a")
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/test-aar-classes -x 'META-INF/*'
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=selvimex.git.com
PROPS

if [ ! -f $t/portal.p12 ]; then
    san=$(awk '!/^#/ {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' stubs/portal/hosts)
    keytool -genkeypair -alias portal -keyalg RSA -keysize 2048 -validity 3650 -dname CN=portal.example \
        -ext "SAN=$san" -keystore $t/portal.p12 -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null
    keytool -exportcert -alias portal -keystore $t/portal.p12 -storepass changeit -file $t/portal.crt >/dev/null
    keytool -importcert -noprompt -alias portal -file $t/portal.crt -keystore $t/truststore.p12 \
        -storetype PKCS12 -storepass changeit >/dev/null
fi
