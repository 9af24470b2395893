#!/usr/bin/env python3
"""Links src/main/res and the libraries' resources with Debian's aapt, as build/prepare.sh asks.

aapt v1 against Debian's framework-res.apk (API 29) can't read the libraries' res as they come, so each is
copied to target/lib-res with the changes it needs. Writes target/resources.ap_ (the resource package that
Robolectric reads), R for com.seltafen, com.nornenix and app (the same ids) and for each library package
(its own symbols), and Robolectric's com/android/tools/test_config.properties."""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
M2 = os.path.expanduser('~/.m2/repository')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['com.seltafen', 'com.nornenix', 'com.ixmefen', 'app']
NS = '{http://maven.apache.org/POM/4.0.0}'


def libraries():
    """(name, extracted dir, package) of each AAR with resources, dependents before their dependencies."""
    aars, deps = {}, {}
    base = os.path.join(T, 'aars')
    for dp, _, fs in os.walk(base):
        for f in fs:
            if f.endswith('.aar'):
                rel = os.path.relpath(dp, base).split(os.sep)
                ga = ('.'.join(rel[:-2]), rel[-2])
                aars[ga] = os.path.join(T, 'aar-x', f[:-4])
                pom = os.path.join(M2, *rel, f[:-4] + '.pom')
                deps[ga] = []
                if os.path.exists(pom):
                    for d in ET.parse(pom).getroot().iter(NS + 'dependency'):
                        g, a = d.find(NS + 'groupId'), d.find(NS + 'artifactId')
                        if g is not None and a is not None:
                            deps[ga].append((g.text, a.text))
    order, seen = [], set()

    def visit(ga):
        if ga in seen:
            return
        seen.add(ga)
        for d in deps.get(ga, []):
            if d in aars:
                visit(d)
        order.append(ga)
    for ga in sorted(aars):
        visit(ga)
    out = []
    for ga in reversed(order):
        d = aars[ga]
        man = os.path.join(d, 'AndroidManifest.xml')
        pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
        out.append((ga[1], d, pkg))
    return out


MACROS = {}


def expand_macros(text):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: MACROS.get(m.group(1), m.group(0)), text)


def fix_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+)</dimen>', r'<item type="dimen" format="float" name="\1">\2</item>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%p?)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        return re.sub(r'<attr [^>]*name="android:[^"]+"[^>]*>', lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0))
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="lStar" format="float"/>')
    return text


def fix_other(text):
    text = text.replace('"@id/', '"@+id/')
    if 'android:lStar' in text:
        text = text.replace('android:lStar=', 'app:lStar=')
        if 'xmlns:app=' not in text:
            text = re.sub(r'(<[a-zA-Z-]+)', r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', text, count=1)
    return text


def copy_res(name, src):
    dst = os.path.join(T, 'lib-res', name)
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    for dp, _, fs in os.walk(src):
        for f in fs:
            s = os.path.join(dp, f)
            d = os.path.join(dst, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if f.endswith('.xml'):
                text = open(s, encoding='utf-8').read()
                folder = os.path.basename(dp)
                text = expand_macros(fix_values(text) if folder.startswith('values') else fix_other(text))
                open(d, 'w', encoding='utf-8').write(text)
            else:
                shutil.copy(s, d)
    return dst


def read_symbols(path):
    syms = []
    for line in open(path):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            syms.append(parts)
    return syms


def write_r(package, symbols, values):
    by_type = {}
    for jtype, rtype, name, value in symbols:
        key = (rtype, name)
        if key not in values and 'android_lStar' in name:
            key = (rtype, name.replace('android_lStar', 'lStar'))
        if key not in values:
            continue
        by_type.setdefault(rtype, []).append((values[key][0], name, values[key][1]))
    out = ['package %s;\n\npublic final class R {\n' % package]
    for rtype in sorted(by_type):
        out.append('  public static final class %s {\n' % rtype)
        for jtype, name, value in by_type[rtype]:
            if jtype == 'int[]':
                out.append('    public static final int[] %s = %s;\n' % (name, value))
            else:
                out.append('    public static final int %s = %s;\n' % (name, value))
        out.append('  }\n')
    out.append('}\n')
    d = os.path.join(T, 'generated-sources', 'r', *package.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write(''.join(out))


def main():
    libs = libraries()
    res_dirs = [os.path.join(ROOT, 'src', 'main', 'res')]
    for name, d, pkg in libs:
        for dp, _, fs in os.walk(os.path.join(d, 'res')):
            for f in fs:
                if os.path.basename(dp).startswith('values') and f.endswith('.xml'):
                    MACROS.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(dp, f), encoding='utf-8').read()))
    for name, d, pkg in libs:
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            res_dirs.append(copy_res(name, os.path.join(d, 'res')))
    os.makedirs(os.path.join(T, 'aapt-r'), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--max-res-version', '30',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', os.path.join(T, 'aapt-r'), '--output-text-symbols', T, '-F', os.path.join(T, 'resources.ap_')]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for r in res_dirs:
        cmd += ['-S', r]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    app = read_symbols(os.path.join(T, 'R.txt'))
    values = {(rt, n): (jt, v) for jt, rt, n, v in app}
    for pkg in APP_PACKAGES:
        write_r(pkg, app, values)
    done = set(APP_PACKAGES)
    for name, d, pkg in libs:
        rtxt = os.path.join(d, 'R.txt')
        if pkg not in done and os.path.exists(rtxt) and os.path.getsize(rtxt):
            write_r(pkg, read_symbols(rtxt), values)
            done.add(pkg)
    cfg = os.path.join(T, 'classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=com.seltafen\n')


main()
