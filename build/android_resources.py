#!/usr/bin/env python3
"""Android part of the Maven build (exec-maven-plugin, generate-sources).

- unpacks each AAR that Maven copied to target/aar/: its classes.jar and libs/*.jar go into target/classes
  (test-only AARs into target/test-classes), its res/ into target/aar/res/<name> for linking;
- drops from those unpacked resources what Debian's framework-res.apk (API 29) cannot link: folders for newer
  API levels, attributes that the framework lacks, second definitions of an attribute; rewrites <id name="x"/>
  to <item type="id" .../>, puts each <macro>'s value where it is named, and @id to @+id in layouts;
- runs aapt: R for the app package and every other R package (the AARs' and the code's own), and the packed
  resources that Robolectric loads; compiles R straight into target/classes;
- writes the merged manifest (src/main/AndroidManifest.xml with the app's versionCode and versionName, as an
  Android build puts them), BuildConfig and Robolectric's test_config.properties.
Usage: android_resources.py TARGET_DIR APP_PACKAGE VERSION_NAME VERSION_CODE
"""
import hashlib, io, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

target, app_package, version, version_code = sys.argv[1:5]
base = os.path.dirname(target)
framework = '/usr/share/android-framework-res/framework-res.apk'
# R packages that the project's own code names besides the app package
code_packages = [
    'jp.co.valvilio.sdtd.points', 'jp.co.valvilio.sdtd.user', 'jp.co.valvilio.sdtd.discover',
    'jp.co.valvilio.sdtd.pointcard.sdk', 'jp.co.valvilio.pointpartner.sms_auth', 'jp.co.valvilio.cordova.mobilelogin',
    'jp.co.valvilio.cordova.discover', 'com.valvilio.gap.ads.mission_core', 'com.valvilio.gap.ads.mission_ui',
    'com.valvilio.android.ads.runa', 'com.valvilio.tech.mobile.discover', 'com.valvilio.tech.mobile.ping',
]

aar_dir = os.path.join(target, 'aar')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
res_root = os.path.join(aar_dir, 'res')
os.makedirs(classes, exist_ok=True)
os.makedirs(test_classes, exist_ok=True)
main_aars = set(os.listdir(os.path.join(aar_dir, 'main'))) if os.path.isdir(os.path.join(aar_dir, 'main')) else set()
all_aars = sorted(os.listdir(os.path.join(aar_dir, 'all'))) if os.path.isdir(os.path.join(aar_dir, 'all')) else []


def inputs_key():
    h = hashlib.sha1()
    for root in [os.path.join(base, 'src', 'main', 'res'), os.path.join(base, 'src', 'main', 'assets'),
                 os.path.join(aar_dir, 'all'), os.path.join(aar_dir, 'main')]:
        for dp, _, fs in sorted(os.walk(root)):
            for f in sorted(fs):
                st = os.stat(os.path.join(dp, f))
                h.update(f'{dp}/{f}:{st.st_size}:{st.st_mtime_ns}\n'.encode())
    for f in [os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), __file__]:
        h.update(open(f, 'rb').read())
    h.update(' '.join(sys.argv[1:]).encode())
    return h.hexdigest()


stamp = os.path.join(target, 'android-resources.stamp')
key = inputs_key()
if os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(os.path.join(classes, *app_package.split('.'), 'R.class')):
    sys.exit(0)


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/([A-Za-z0-9_]+)', out))


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as z:
        for n in z.namelist():
            if n.endswith('/') or n.startswith('META-INF/versions/') or n == 'module-info.class':
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(n))


attrs = framework_attrs()
res_dirs, library_symbols = [], []
shutil.rmtree(res_root, ignore_errors=True)
for name in all_aars:
    path = os.path.join(aar_dir, 'all', name)
    dest = test_classes if name not in main_aars else classes
    with zipfile.ZipFile(path) as z:
        names = z.namelist()
        for jar in [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]:
            unpack_jar(io.BytesIO(z.read(jar)), dest)
        if name not in main_aars:
            continue
        m = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8'))
        if m and 'R.txt' in names:
            library_symbols.append((m.group(1), z.read('R.txt').decode('utf-8')))
        res_files = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        if not res_files:
            continue
        out_res = os.path.join(res_root, name[:-4])
        for n in res_files:
            v = re.search(r'-v(\d+)(?:-|$)', n.split('/')[1])
            if v and int(v.group(1)) > 29:
                continue
            out = os.path.join(out_res, n[4:])
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(n))
        res_dirs.append(out_res)
# AndroidX before the support library: where both define an attribute, AndroidX's definition is kept
res_dirs.sort(key=lambda d: os.path.basename(d).endswith('-28.0.0'))


def known(name):
    return not name.startswith('android:') or name[8:] in attrs


def strip_android_attrs(el):
    for k in list(el.attrib):
        if k.startswith(ANDROID) and k[len(ANDROID):] not in attrs:
            del el.attrib[k]
    for c in el:
        strip_android_attrs(c)


# aapt knows no <macro>: put each macro's value where it is named; and it wants @+id where an id is first named
macros = {}
for d in res_dirs:
    for folder in os.listdir(d):
        if folder.startswith('values'):
            for fn in os.listdir(os.path.join(d, folder)):
                text = open(os.path.join(d, folder, fn), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))

ANDROID = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', ANDROID[1:-1])
defined = set()
for d in res_dirs:
    for folder in sorted(os.listdir(d)):
        for fn in sorted(os.listdir(os.path.join(d, folder))):
            f = os.path.join(d, folder, fn)
            if not fn.endswith('.xml'):
                continue
            tree = ET.parse(f)
            root = tree.getroot()
            strip_android_attrs(root)
            if folder.startswith('values'):
                for el in list(root):
                    if el.tag == 'macro':
                        root.remove(el)
                    elif el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
                        el.tag = 'item'
                        el.set('type', 'dimen')
                        el.set('format', 'fraction')
                    elif el.tag == 'id':
                        el.tag = 'item'
                        el.set('type', 'id')
                    elif el.tag == 'attr':
                        if el.get('name') in defined:
                            root.remove(el)
                        defined.add(el.get('name'))
                    elif el.tag == 'declare-styleable':
                        seen = set()
                        for a in list(el):
                            n = a.get('name')
                            if a.tag != 'attr' or n in seen or not known(n):
                                el.remove(a)
                                continue
                            seen.add(n)
                            if (n in defined or n.startswith('android:')) and (a.get('format') or len(a)):
                                for k in list(a.attrib):
                                    if k != 'name':
                                        del a.attrib[k]
                                for c in list(a):
                                    a.remove(c)
                            if a.get('format') or len(a):
                                defined.add(n)
                    elif el.tag in ('style', 'item') or el.tag.endswith('theme'):
                        for it in list(el):
                            if it.tag == 'item' and not known(it.get('name', '')):
                                el.remove(it)
            text = ET.tostring(root, encoding='unicode')
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
            if not folder.startswith('values'):
                text = text.replace('"@id/', '"@+id/')
            with open(f, 'w', encoding='utf-8') as out:
                out.write("<?xml version='1.0' encoding='utf-8'?>\n" + text)

# R, and the packed resources. R's sources are compiled here, straight into target/classes: the app's R and
# the code's other R packages in full; each AAR's R with the symbols its R.txt names, at the app's values.
gen = os.path.join(target, 'r-src')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
assets = os.path.join(base, 'src', 'main', 'assets')
os.makedirs(assets, exist_ok=True)
# Debian's aapt knows no "navigation" resource type: the app's res/navigation graphs are linked as xml resources
# (NavInflater reads any XML resource) from a staged copy of res, and R gets a navigation class with their ids.
app_res = os.path.join(target, 'app-res')
shutil.rmtree(app_res, ignore_errors=True)
shutil.copytree(os.path.join(base, 'src', 'main', 'res'), app_res,
                ignore=lambda d, names: ['navigation'] if d == os.path.join(base, 'src', 'main', 'res') else [])
nav_src = os.path.join(base, 'src', 'main', 'res', 'navigation')
nav_names = sorted(f[:-4] for f in os.listdir(nav_src) if f.endswith('.xml')) if os.path.isdir(nav_src) else []
if nav_names:
    os.makedirs(os.path.join(app_res, 'xml'), exist_ok=True)
    for n in nav_names:
        shutil.copy(os.path.join(nav_src, n + '.xml'), os.path.join(app_res, 'xml', n + '.xml'))
# The merged manifest: the app's version goes on its <manifest> element, where an Android build puts it.
merged_manifest = os.path.join(target, 'AndroidManifest.xml')
with open(os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), encoding='utf-8') as f:
    manifest_text = f.read()
manifest_text = re.sub(r'<manifest\b', f'<manifest android:versionCode="{version_code}" android:versionName="{version}"',
                       manifest_text, count=1)
with open(merged_manifest, 'w', encoding='utf-8') as f:
    f.write(manifest_text)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', merged_manifest, '-I', framework,
       '-J', gen, '-F', os.path.join(target, 'resources.ap_'), '-A', assets, '--output-text-symbols', target,
       '--extra-packages', ':'.join(code_packages), '-S', app_res]
for d in res_dirs:
    cmd += ['-S', d]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit('aapt failed')

symbols = {}
for line in open(os.path.join(target, 'R.txt')):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    symbols[(typ, name)] = (kind, value)
if nav_names:
    nav_class = '    public static final class navigation {\n' + ''.join(
        f'        public static final int {n} = {symbols[("xml", n)][1]};\n' for n in nav_names) + '    }\n'
    for dp, _, fs in os.walk(gen):
        if 'R.java' in fs:
            rj = os.path.join(dp, 'R.java')
            text = open(rj).read()
            text = re.sub(r'(public final class R \{\n)', lambda m: m.group(1) + nav_class, text, count=1)
            open(rj, 'w').write(text)
for pkg, rtxt in library_symbols:
    if pkg in code_packages or pkg == app_package:
        continue
    by_type = {}
    aliases = {}
    for line in rtxt.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in symbols:
            by_type.setdefault(parts[1], []).append(parts[2])
        elif len(parts) == 4 and parts[1] == 'styleable' and '_android_' in parts[2]:
            # an index for an android: attribute that framework-res (API 29) lacks, e.g. ColorStateListItem_android_lStar:
            # the library's code still reads it, so it points at the same-named attribute of the library's own namespace
            twin = parts[2].replace('_android_', '_', 1)
            if ('styleable', twin) in symbols:
                by_type.setdefault('styleable', []).append(parts[2])
                aliases[parts[2]] = twin
    out = [f'package {pkg};\n\npublic final class R {{']
    for typ, names in sorted(by_type.items()):
        out.append(f'    public static final class {typ} {{')
        for n in sorted(set(names)):
            kind, value = symbols[(typ, aliases.get(n, n) if typ == 'styleable' else n)]
            out.append(f'        public static final {kind} {n} = {value};' if kind == 'int'
                       else f'        public static final int[] {n} = {value};')
        out.append('    }')
    out.append('}\n')
    pdir = os.path.join(gen, *pkg.split('.'))
    os.makedirs(pdir, exist_ok=True)
    with open(os.path.join(pdir, 'R.java'), 'w') as f:
        f.write('\n'.join(out))

pkg_dir = os.path.join(gen, *app_package.split('.'))
os.makedirs(pkg_dir, exist_ok=True)
with open(os.path.join(pkg_dir, 'BuildConfig.java'), 'w') as f:
    f.write(f'''package {app_package};

public final class BuildConfig {{
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "{app_package}";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = {version_code};
    public static final String VERSION_NAME = "{version}";
}}
''')
sources = [os.path.join(dp, f) for dp, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-J-Xmx4g', '-d', classes] + sources,
                   capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit('javac R failed')

cfg = os.path.join(test_classes, 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={os.path.join(target, "resources.ap_")}\n'
            f'android_merged_manifest={merged_manifest}\n'
            f'android_custom_package={app_package}\n')
with open(stamp, 'w') as f:
    f.write(key)
