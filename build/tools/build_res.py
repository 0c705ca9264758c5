#!/usr/bin/env python3
"""Android resources without Gradle/SDK: Debian aapt2 (10.0.0) + AAR res -> resources.ap_ + R.java.

usage: build_res.py --aar-dir DIR --res DIR --manifest FILE --committed-r FILE... --android-all JAR
                    --framework APK --out DIR [--min-sdk N] [--sources DIR...] [--extra-packages PKG...]

Steps (all outputs under --out):
  1. android-supplement.apk: a tiny 'android' package (id 0x01) with the public resources that the
     android-all jar's android.R has and the old framework-res.apk lacks (attr/lStar, color/system_*),
     each at its real id, so the second -I lets aapt2 10 link current AndroidX/Material resources.
  2. every AAR's res/ is copied with <macro>s expanded (aapt2 10 does not know them) and compiled.
  3. the app's res/ is compiled; the committed R.java becomes a --stable-ids file, so the ids
     that the committed code was compiled against stay valid.
  4. aapt2 link: libraries as overlays in order, the app last; R.java for every AAR package
     (--extra-packages) into gen-r/; the app's own generated R.java is checked against the
     committed one and then dropped.
  5. test-config/com/android/tools/test_config.properties for Robolectric.
"""
import argparse, os, re, shutil, subprocess, sys, zipfile

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from expand_macros import expand_tree  # noqa: E402

p = argparse.ArgumentParser()
p.add_argument('--aar-dir', required=True)
p.add_argument('--res', required=True)
p.add_argument('--manifest', required=True)
p.add_argument('--assets', help='the assets folder, packed into the apk')
p.add_argument('--committed-r', required=True, nargs='+')
p.add_argument('--sources', nargs='*', default=[])
p.add_argument('--extra-packages', nargs='*', default=[])
p.add_argument('--android-all', required=True)
p.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
p.add_argument('--out', required=True)
p.add_argument('--min-sdk', default='24')
p.add_argument('--target-sdk', default='35')
a = p.parse_args()
out = os.path.abspath(a.out)
os.makedirs(out, exist_ok=True)


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(' '.join(cmd) + '\n' + r.stdout + r.stderr)
        sys.exit(r.returncode)
    return r.stdout


def manifest_package(path):
    return re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read()).group(1)


# ---- 1. framework supplement ------------------------------------------------------------
supp_apk = os.path.join(out, 'android-supplement.apk')
if not os.path.exists(supp_apk):
    sd = os.path.join(out, 'supplement')
    shutil.rmtree(sd, ignore_errors=True)
    os.makedirs(os.path.join(sd, 'res/values'))
    have = set()
    for line in run(['aapt2', 'dump', 'resources', a.framework]).splitlines():
        m = re.match(r'\s+resource 0x01\w+ (\S+)', line)
        if m:
            have.add(m.group(1))
    types = ['attr', 'color', 'dimen', 'string', 'integer', 'bool', 'drawable', 'id']
    javap = run(['javap', '-constants', '-cp', a.android_all] + ['android.R$' + t for t in types])
    items, cur = [], None
    for line in javap.splitlines():
        m = re.search(r'class android\.R\$(\w+)', line)
        if m:
            cur = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+) = (-?\d+);', line)
        if not (m and cur):
            continue
        n, i = m.group(1), int(m.group(2)) & 0xffffffff
        if f'{cur}/{n}' in have:
            continue
        body = {'attr': f'<attr name="{n}"' + (' format="float"' if n == 'lStar' else '') + '/>',
                'color': f'<color name="{n}">#00000000</color>',
                'drawable': f'<drawable name="{n}">#00000000</drawable>',
                'dimen': f'<dimen name="{n}">0dp</dimen>',
                'string': f'<string name="{n}">{n}</string>',
                'integer': f'<integer name="{n}">0</integer>',
                'bool': f'<bool name="{n}">false</bool>',
                'id': f'<item type="id" name="{n}"/>'}[cur]
        items += ['  ' + body, f'  <public type="{cur}" name="{n}" id="0x{i:08x}"/>']
    open(os.path.join(sd, 'res/values/supplement.xml'), 'w').write(
        '<resources>\n' + '\n'.join(items) + '\n</resources>\n')
    open(os.path.join(sd, 'AndroidManifest.xml'), 'w').write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(['aapt2', 'compile', '--dir', os.path.join(sd, 'res'), '-o', os.path.join(sd, 'res.zip')])
    run(['aapt2', 'link', '-x', '-o', supp_apk, '--manifest', os.path.join(sd, 'AndroidManifest.xml'),
         os.path.join(sd, 'res.zip')])
    print(f'build_res: android-supplement.apk with {len(items) // 2} resources')

# ---- 2. AAR resources ---------------------------------------------------------------------
flat = os.path.join(out, 'flat')
os.makedirs(flat, exist_ok=True)
lib_zips, packages = [], []
for name in sorted(os.listdir(a.aar_dir)):
    d = os.path.join(a.aar_dir, name)
    man = os.path.join(d, 'AndroidManifest.xml')
    if not os.path.isfile(man):
        continue
    rtxt = os.path.join(d, 'R.txt')
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
        packages.append(manifest_package(man))
    res = os.path.join(d, 'res')
    if not os.path.isdir(res) or not any(files for _, _, files in os.walk(res)):
        continue
    z = os.path.join(flat, name + '.zip')
    if not os.path.exists(z):  # AAR dirs are versioned: a cached zip stays valid
        tmp = os.path.join(out, 'aar-res', name)
        expand_tree(res, tmp)
        run(['aapt2', 'compile', '--dir', tmp, '-o', z])
    lib_zips.append(z)

# ---- 3. app resources + stable ids from the committed R.java --------------------------------
app_pkg = manifest_package(a.manifest)
app_zip = os.path.join(flat, 'app.zip')
if os.path.exists(app_zip):
    os.remove(app_zip)
run(['aapt2', 'compile', '--dir', a.res, '-o', app_zip])

TOKEN = re.compile(r'class\s+(\w+)\s*\{|int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}|int\s+(\w+)\s*=\s*([^;]+);')


def parse_r(path):
    """-> ({(type, field): int}, {styleable: [ids]}, {styleable_field: index}) of an R.java"""
    ints, arrays, idx, cur = {}, {}, {}, None
    text = re.sub(r'/\*.*?\*/|//[^\n]*', '', open(path, encoding='utf-8').read(), flags=re.S)
    for m in TOKEN.finditer(text):
        if m.group(1):
            cur = m.group(1)
        elif m.group(2):
            arrays[m.group(2)] = [int(x, 0) & 0xffffffff for x in re.split(r'[\s,]+', m.group(3)) if x]
        elif cur == 'styleable':
            idx[m.group(4)] = int(m.group(5).strip(), 0)
        elif cur:
            ints[(cur, m.group(4))] = int(m.group(5).strip(), 0) & 0xffffffff
    return ints, arrays, idx


# all modules share one resource table: every committed R.java pins its ids, and they must agree
committed, c_arrays, c_idx = {}, {}, {}
clash = []
for path in a.committed_r:
    ints, arrays, idx = parse_r(path)
    for d, part in ((committed, ints), (c_arrays, arrays), (c_idx, idx)):
        for k, v in part.items():
            if k in d and d[k] != v:
                clash.append(f'{path}: {k} = {v}, another committed R.java has {d[k]}')
            d[k] = v
if clash:
    sys.exit('build_res: the committed R.java files disagree:\n  ' + '\n  '.join(clash))
# attrs named only through a committed styleable (Foo_bar = i -> attr/bar = Foo[i]) are pinned too
for field, i in c_idx.items():
    for s, ids in c_arrays.items():
        if field.startswith(s + '_') and i < len(ids):
            attr = field[len(s) + 1:]
            if not attr.startswith('android_') and ids[i] >> 24 == 0x7f:
                committed.setdefault(('attr', attr), ids[i])

apk = os.path.join(out, 'resources.ap_')
gen = os.path.join(out, 'gen-r')
ids_file = os.path.join(out, 'ids.txt')
base = ['aapt2', 'link', '-o', apk, '-I', a.framework, '-I', supp_apk, '--manifest', a.manifest,
        '--auto-add-overlay', '--min-sdk-version', a.min_sdk, '--target-sdk-version', a.target_sdk,
        app_zip]
if a.assets and os.path.isdir(a.assets):
    base += ['-A', a.assets]
for z in lib_zips:
    base += ['-R', z]
base += ['-R', app_zip]  # app last: its values win over the libraries'
# pass 1 only learns the real resource names (R field "AppTheme_Foo" may be style "AppTheme.Foo")
run(base + ['--emit-ids', ids_file])
names = {}
for line in open(ids_file):
    full, _ = line.split(' = ')
    pkg, tn = full.split(':')
    t, n = tn.split('/')
    if pkg == app_pkg:
        names[(t, re.sub(r'[.:]', '_', n))] = f'{pkg}:{t}/{n}'
stable = os.path.join(out, 'stable-ids.txt')
missing = [f'R.{t}.{field}' for (t, field) in sorted(committed) if (t, field) not in names]
if missing:
    sys.exit('build_res: committed ids with no resource in res/ or the AARs:\n  ' + '\n  '.join(missing))
with open(stable, 'w') as f:
    for (t, field), v in sorted(committed.items()):
        f.write(f'{names[(t, field)]} = 0x{v:08x}\n')
shutil.rmtree(gen, ignore_errors=True)
run(base + ['--stable-ids', stable, '--java', gen])

# ---- 4. check the committed R.java against what aapt2 assigned, then drop the generated one ----
gen_app_r = os.path.join(gen, *app_pkg.split('.'), 'R.java')
got, g_arrays, g_idx = parse_r(gen_app_r)
bad = [f'R.{t}.{n}: committed 0x{v:08x}, aapt2 0x{got.get((t, n), 0):08x}'
       for (t, n), v in committed.items() if got.get((t, n)) != v]
bad += [f'R.styleable.{s} differs' for s, v in c_arrays.items() if g_arrays.get(s) != v]
bad += [f'R.styleable.{f} differs' for f, v in c_idx.items() if g_idx.get(f) != v]
if bad:
    sys.exit('build_res: committed R.java does not match:\n  ' + '\n  '.join(bad))
os.remove(gen_app_r)

def write_r(pkg, classes):
    """gen-r/<pkg>/R.java with the given {type: [field lines]}"""
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n')
        for t, fields in classes.items():
            f.write(f'  public static final class {t} {{\n' + '\n'.join(fields) + '\n  }\n')
        f.write('}\n')


# ---- 4a. R of the project's module packages that have no committed R.java: the symbols the sources name ----
used = set()
for src in a.sources:
    for root, _, files in os.walk(src):
        for fn in files:
            if fn.endswith(('.kt', '.java')):
                used.update(re.findall(r'\bR\.(\w+)\.(\w+)', open(os.path.join(root, fn), encoding='utf-8').read()))
# the packages whose code names an R of their own (import pkg.R, or a bare R. in the package) get one too
have_r = set(packages)
for src in a.sources:
    for root, _, files in os.walk(src):
        for fn in files:
            if not fn.endswith(('.kt', '.java')):
                continue
            text = open(os.path.join(root, fn), encoding='utf-8').read()
            if fn == 'R.java':
                m = re.search(r'^package\s+([\w.]+)', text, re.M)
                have_r.add(m.group(1) if m else '')
                continue
            imported_r = re.findall(r'^import\s+([\w.]+)\.R;?\s*$', text, re.M)
            a.extra_packages += imported_r
            a.extra_packages += re.findall(r'(?<![\w.])((?:[a-z_]\w*\.)+[a-z_]\w*)\.R\.[a-z]+\.\w', text)
            m = re.search(r'^package\s+([\w.]+)', text, re.M)
            if m and not imported_r and re.search(r'(?<![\w.])R\.[a-z]+\.\w', text):
                a.extra_packages.append(m.group(1))
for pkg in sorted(set(a.extra_packages) - have_r):
    classes = {}
    for t, n in sorted(used):
        if t == 'styleable' and n in g_arrays:
            classes.setdefault(t, []).append(f'    public static final int[] {n}={{' + ','.join(f'0x{x:08x}' for x in g_arrays[n]) + '};')
        elif t == 'styleable' and n in g_idx:
            classes.setdefault(t, []).append(f'    public static final int {n}={g_idx[n]};')
        elif (t, n) in got:
            classes.setdefault(t, []).append(f'    public static final int {n}=0x{got[(t, n)]:08x};')
    write_r(pkg, classes)

stale = 0
# ---- 4b. R.java per AAR package, with the symbols its R.txt names and the ids of the final table ----
#     (what AGP does; --extra-packages would copy ALL ~13k symbols into every package: 58 MB of R.java)
for name in sorted(os.listdir(a.aar_dir)):
    rtxt = os.path.join(a.aar_dir, name, 'R.txt')
    if not (os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0):
        continue
    pkg = manifest_package(os.path.join(a.aar_dir, name, 'AndroidManifest.xml'))
    classes = {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split()
        if len(parts) < 3:
            continue
        kind, t, n = parts[0], parts[1], parts[2]
        if (kind == 'int[]' and n not in g_arrays) or (kind == 'int' and t == 'styleable' and n not in g_idx) \
                or (kind == 'int' and t != 'styleable' and (t, n) not in got):
            stale += 1  # R.txt names symbols of the versions the AAR was built against; --extra-packages drops them too
            continue
        if kind == 'int[]':
            v = '{' + ','.join(f'0x{x:08x}' for x in g_arrays[n]) + '}'
            classes.setdefault(t, []).append(f'    public static final int[] {n}={v};')
        elif t == 'styleable':
            classes.setdefault(t, []).append(f'    public static final int {n}={g_idx[n]};')
        else:
            classes.setdefault(t, []).append(f'    public static final int {n}=0x{got[(t, n)]:08x};')
    write_r(pkg, classes)

# ---- 5. Robolectric's build-system config -----------------------------------------------------
tc = os.path.join(out, 'test-config', 'com', 'android', 'tools')
os.makedirs(tc, exist_ok=True)
with open(os.path.join(tc, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={os.path.abspath(a.manifest)}\n'
            f'android_resource_apk={apk}\n'
            f'android_custom_package={app_pkg}\n')
print(f'build_res: {len(lib_zips)} AAR res dirs, R for {len(packages)} packages ({stale} stale R.txt symbols skipped), '
      f'{len(committed)} committed ids kept -> {apk}')
