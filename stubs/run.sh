#!/usr/bin/env bash
# STAND-IN script, not part of the launcher: compiles the backend and game stand-ins, builds what the
# backend serves into target/stub-data (stubs/data, the stand-in's jar, three small jars, the client
# archive and a mod) and starts the backend on localhost, port $PORT (8080).
# Needs the launcher built first (mvn package), whose string table names the files.
set -e
cd "$(dirname "$0")/.."
name() { sed -n "s/^$1=//p" src/main/resources/strings.properties; }
out=target/stub-data; work=target/stub-work
rm -rf "$out" "$work"
mkdir -p "$work/classes" "$work/zip/$(name 932)/$(name 1271)" "$out/files/$(name 932)" "$out/files/$(name 936)"
javac --release 8 -nowarn -cp target/classes -d "$work/classes" stubs/*.java
cp stubs/data/* "$out/"
jar cf "$out/files/$(name 932)/$(name 1035)" -C "$work/classes" stubs/GameApplet.class
for jar in 1049 1070 1059; do
  echo "$jar" > "$work/$jar.txt"
  jar cf "$out/files/$(name 932)/$(name $jar)" -C "$work" "$jar.txt"
done
jar cf "$out/files/$(name 936)/example.jar" -C "$work" 1049.txt
echo "native library" > "$work/zip/$(name 932)/$(name 1271)/native.txt"
jar cfM "$out/files/$(name 932)/$(name 990)" -C "$work/zip" .
exec java -cp target/classes:"$work/classes" stubs.Backend "${PORT:-8080}" "$out"
