#!/usr/bin/env python3
"""Finds the first commit's files that don't compile yet and writes them into pom.xml's exclude list.

Run from the project's root after `mvn -q generate-sources`: python3 tools/excludes.py
It compiles src/main/java with the stubs and R, drops each file that javac reports an error in, and
repeats until the rest compiles.
"""
import os, re, subprocess, sys, tempfile

ROOT = "src/main/java"
subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt",
                "-Dmdep.includeScope=compile"], capture_output=True, check=True)
cp = open("target/cp.txt").read().strip()
import glob
cp = ":".join(sorted(glob.glob("target/aars-x/compile/*/classes.jar") + glob.glob("target/aars-x/compile/*/libs/*.jar"))) + ":" + cp

def java_files(d):
    out = []
    for base, _, files in os.walk(d):
        out += [os.path.join(base, f) for f in files if f.endswith(".java")]
    return sorted(out)

src = java_files(ROOT)
extra = java_files("stubs/android") + java_files("target/generated-sources/r")

def cls_of(path):
    return path[len(ROOT) + 1:-5].replace("/", ".")

excluded = set()
while True:
    todo = [p for p in src if p not in excluded]
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile("w", suffix=".txt", delete=False) as lst:
        lst.write("\n".join(todo + extra))
        lst.close()
        r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-proc:none", "-implicit:none",
                            "--release", "17", "-encoding", "UTF-8", "-cp", cp, "-d", out, "@" + lst.name],
                           capture_output=True, text=True)
    bad = set()
    other = set()
    for m in re.finditer(r"^(\S+\.java):\d+: error:", r.stderr, re.M):
        f = m.group(1)
        (bad if f.startswith(ROOT) else other).add(f)
    if other:
        print("errors outside the first commit's files:", *sorted(other), sep="\n  ")
        print(r.stderr[:20000])
        sys.exit(1)
    if r.returncode == 0:
        break
    if not bad:
        print(r.stderr[:5000]); sys.exit(1)
    print(f"{len(todo)} compiled, {len(bad)} with errors", flush=True)
    excluded |= bad

pom = open("pom.xml", encoding="utf-8").read()
lines = "".join(f"            <exclude>{p[len(ROOT) + 1:]}</exclude>\n" for p in sorted(excluded))
pom = re.sub(r"(<!--EXCLUDES-->\n).*?(\s*</excludes>)", lambda m: m.group(1) + lines.rstrip("\n") + m.group(2),
             pom, flags=re.S)
open("pom.xml", "w", encoding="utf-8").write(pom)
print(f"in the build: {len(src) - len(excluded)} of {len(src)}; out: {len(excluded)}")
