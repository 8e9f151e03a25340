#!/usr/bin/env python3
"""Android steps of the Maven build that Maven has no plugin for here.

  android_build.py classes  unpacks the AARs listed in target/aar-main.txt and
                            target/aar-test.txt (classes.jar and libs/*.jar) into
                            target/classes and target/test-classes, and their res/
                            folders under target/aars/.
  android_build.py res      links src/main/res with the AARs' res through Debian's
                            aapt into target/resources.ap_, writes the libraries' R
                            classes to target/generated-sources/r, checks the app's
                            own R.java against the linked table, and writes the
                            test_config.properties that Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.galsavia.common"


def read_paths(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith(".aar")]


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if (entry.endswith(".class") and not entry.startswith("META-INF/versions/")) or entry.endswith(".kotlin_module"):
                z.extract(entry, dest)


def classes():
    main = read_paths("aar-main.txt")
    for aar in sorted(set(main) | set(read_paths("aar-test.txt"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(AARS, name)
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        dest = os.path.join(TARGET, "classes" if aar in main else "test-classes")
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                unpack_jar(jar, dest)


# aapt (v1) rejects some syntax that newer AAR resources use; these rewrites keep the meaning.
def fix_values(text):
    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen, out = set(), []
        for attr in re.finditer(r"<attr\b[^>]*?(/>|>.*?</attr>)", m.group(2), flags=re.S):
            a = attr.group(0)
            n = re.search(r'name="([^"]+)"', a).group(1)
            if n in seen:
                continue
            seen.add(n)
            if n.startswith("android:"):
                a = '<attr name="%s"/>' % n
            out.append(a)
        return m.group(1) + "\n".join(out) + "</declare-styleable>"

    return re.sub(r"(<declare-styleable\b[^>]*(?<!/)>)(.*?)</declare-styleable>", styleable, text, flags=re.S)


def fix_res(res):
    for folder, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding="utf-8").read()
            new = fix_values(text) if os.path.basename(folder).startswith("values") else \
                text.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def read_r(path):
    """name -> value of every int field in an R.java ("type.name")."""
    values, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m and kind != "styleable":
            values[kind + "." + m.group(1)] = int(m.group(2), 0)
    return values


def res():
    main = read_paths("aar-main.txt")
    res_dirs, packages = [], []
    for aar in main:
        out = os.path.join(AARS, os.path.basename(aar)[:-4])
        if os.path.isdir(os.path.join(out, "res")):
            fix_res(os.path.join(out, "res"))
            res_dirs.append(os.path.join(out, "res"))
        if os.path.exists(os.path.join(out, "R.txt")):
            package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
            if package not in packages and package != APP_PACKAGE:
                packages.append(package)
    gen = os.path.join(TARGET, "generated-sources", "r")
    app_r = os.path.join(TARGET, "r-app")
    for d in (gen, app_r):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(packages),
            "--min-sdk-version", "21", "--target-sdk-version", "34",
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    # The app ships its own R.java: the generated one is only compared with it.
    generated = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    shutil.move(generated, os.path.join(app_r, "R.java"))
    linked = read_r(os.path.join(app_r, "R.java"))
    own = read_r(os.path.join(ROOT, "src/main/java", *APP_PACKAGE.split("."), "R.java"))
    wrong = ["%s: R.java 0x%08x, linked 0x%08x" % (k, v, linked[k]) for k, v in sorted(own.items())
             if k in linked and linked[k] != v]
    if wrong:
        sys.exit("R.java disagrees with the linked resources:\n  " + "\n  ".join(wrong))
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    {"classes": classes, "res": res}[sys.argv[1]]()
