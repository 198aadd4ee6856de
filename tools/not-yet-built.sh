#!/usr/bin/env bash
# Rewrites the pom's list of the files not yet built: javac compiles the main sources, each file with an error is left
# out, and again, until the rest compiles. Run after a change that lets more files build (it needs one Maven build first).
set -eu
cd "$(dirname "$0")/.."
mvn -q -o generate-sources dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=compile
cp="$(cat target/classpath.txt):$(ls target/aar/*/classes.jar target/aar/*/libs/*.jar 2>/dev/null | tr '\n' ':')"
roots="src/main/java stubs/java target/generated-sources/r"
out=$(mktemp -d)
: > "$out/excluded"
while true; do
  find $roots 2>/dev/null -name '*.java' | grep -v -x -F -f "$out/excluded" > "$out/files" || true
  javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -d "$out/classes" -cp "$cp" @"$out/files" > "$out/errors" 2>&1 && break
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$out/errors" | cut -d: -f1 | sort -u > "$out/new"
  [ -s "$out/new" ] || { cat "$out/errors"; exit 1; }
  cat "$out/new" >> "$out/excluded"
done
list=$(sed -E 's#^(src/main/java|stubs/java)/##' "$out/excluded" | sort | sed 's#.*#            <exclude>&</exclude>#')
awk -v list="$list" '/<!--NOT-YET-BUILT-->/ {print; if (list != "") print list; skip=1; next}
  skip && /<\/excludes>/ {skip=0} skip {next} {print}' pom.xml > "$out/pom.xml" && cp "$out/pom.xml" pom.xml
echo "not yet built: $(grep -c . "$out/excluded" || true) files"
rm -rf "$out"
