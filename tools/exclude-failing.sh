#!/usr/bin/env bash
# Compiles, and puts every file that kotlinc or javac reports an error in back on build.excludes; repeats until the build passes.
for i in 1 2 3 4 5 6 7 8; do
  mvn -B -q compile > /tmp/exf.log 2>&1 && { echo "compiles"; exit 0; }
  files=$(grep -E "^\[ERROR\] /.*generated-sources/app/" /tmp/exf.log | sed -E 's#.*generated-sources/app/([^:]+\.(kt|java)).*#src/main/java/\1#' | sort -u)
  [ -z "$files" ] && { grep -E "ERROR|error:" /tmp/exf.log | head -20; exit 1; }
  echo "$files"
  python3 - $files <<'PY'
import sys,re
p='pom.xml'; s=open(p).read()
add="".join(f"      {f}\n" for f in sys.argv[1:] if f"      {f}\n" not in s)
s=s.replace("    </build.excludes>", add+"    </build.excludes>",1)
open(p,'w').write(s)
PY
done
exit 1
