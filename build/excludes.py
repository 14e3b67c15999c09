#!/usr/bin/env python3
"""Finds the largest set of src/main/java files that compile together and writes the rest into
pom.xml's compiler <excludes>. Run from the project root after `mvn generate-sources`
(it needs target/aars and target/generated-sources/r). Stand-ins in stubs/ are never excluded:
their errors are printed."""
import glob, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt",
                "-Dmdep.includeScope=compile"], check=True)
cp = [p for p in open("target/cp.txt").read().strip().split(":") if not p.endswith(".aar")]
cp += glob.glob("target/aars/*/classes.jar") + glob.glob("target/aars/*/libs/*.jar")
own = sorted(p for p in glob.glob("src/main/java/**/*.java", recursive=True) if not p.endswith(".2.java"))
fixed = sorted(glob.glob("stubs/*/**/*.java", recursive=True) + glob.glob("target/generated-sources/r/**/*.java", recursive=True))
out = tempfile.mkdtemp()
args = ["javac", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-Xmaxerrs", "1000000",
        "-XDshould-stop.ifError=FLOW", "-d", out, "-cp", ":".join(cp)]
todo = set(own)
while True:
    with open(os.path.join(out, "files"), "w") as f:
        f.write("\n".join(sorted(todo) + fixed))
    r = subprocess.run(args + ["@" + os.path.join(out, "files")], capture_output=True, text=True)
    bad = set(re.findall(r"^(\S+\.java):\d+: error", r.stderr, re.M))
    stubs_bad = {b for b in bad if not b.startswith("src/")}
    if stubs_bad:
        print(r.stderr[:20000]); print("errors in stand-ins:", sorted(stubs_bad)); sys.exit(1)
    if not bad:
        break
    todo -= bad
    print(f"{len(todo)} compile, {len(bad)} more excluded", file=sys.stderr)
excluded = sorted(set(own) - todo) + sorted(glob.glob("src/main/java/**/*.2.java", recursive=True))
lines = "".join(f"            <exclude>{p[len('src/main/java/'):]}</exclude>\n" for p in excluded)
pom = open("pom.xml").read()
pom = re.sub(r"(<excludes>\n).*?(\s*</excludes>)", lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(todo)} of {len(own)} files compile; {len(excluded)} excluded")

# Every concrete Activity, Service and Receiver that compiles goes in the manifest.
decl = {}
for p in sorted(todo):
    src = open(p, encoding="utf-8", errors="replace").read()
    pkg = re.search(r"^package\s+([\w.]+);", src, re.M)
    m = re.search(r"^public\s+(abstract\s+)?(?:final\s+)?class\s+(\w+)(?:<[^{]*?>)?\s+extends\s+([\w.]+)", src, re.M)
    if pkg and m:
        decl[m.group(2)] = (pkg.group(1) + "." + m.group(2), m.group(3).split(".")[-1], bool(m.group(1)))
KINDS = {"Activity": "activity", "AppCompatActivity": "activity", "FragmentActivity": "activity",
         "Service": "service", "IntentService": "service", "JCommonService": "service",
         "BroadcastReceiver": "receiver"}
def kind(name, seen=()):
    if name in KINDS: return KINDS[name]
    if name in decl and name not in seen: return kind(decl[name][1], seen + (name,))
    return None
entries = []
for name, (fqn, sup, abstract) in sorted(decl.items(), key=lambda x: x[1][0]):
    k = kind(name)
    if k and not abstract and fqn != "com.torvania.miyou.activity.SplashActivity":
        entries.append(f'        <{k} android:name="{fqn}" android:exported="false" />\n')
man = open("src/main/AndroidManifest.xml").read()
man = re.sub(r"(<!-- components: build/excludes.py -->\n).*?<!-- end components -->",
             lambda m: m.group(1) + "".join(entries) + "        <!-- end components -->", man, flags=re.S)
open("src/main/AndroidManifest.xml", "w").write(man)
print(f"{len(entries)} components in the manifest")
