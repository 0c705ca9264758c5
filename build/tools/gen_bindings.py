#!/usr/bin/env python3
"""Data binding classes without the data binding compiler.

usage: gen_bindings.py --res DIR --sources DIR --out DIR

The committed DataBinderMapperImpl.java files name, per module package, the layouts they bind and their
*BindingImpl classes. For every such layout in res/layout*/ this writes, as the data binding compiler
would for a layout with no variables, `<Name>Binding` (the views with an id, as final fields) and
`<Name>Binding[<Variant>]Impl` (finds the views by id and by `binding_N` tag) into --out. A layout that no mapper
names but whose `<Name>Binding` the code imports gets a plain ViewBinding. A class that the sources already hold
is not written: the committed ones are compiled as they are.
"""
import argparse, os, re, sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
p = argparse.ArgumentParser()
p.add_argument('--res', required=True)
p.add_argument('--sources', required=True)
p.add_argument('--out', required=True)
a = p.parse_args()

WIDGETS = {'View': 'android.view.View', 'ViewStub': 'android.view.ViewStub', 'WebView': 'android.webkit.WebView',
           'SurfaceView': 'android.view.SurfaceView', 'TextureView': 'android.view.TextureView'}


def camel(name):
    parts = re.split(r'_+', name)
    return parts[0] + ''.join(x[:1].upper() + x[1:] for x in parts[1:])


def pascal(name):
    return ''.join(x[:1].upper() + x[1:] for x in name.split('_'))


def view_class(tag):
    if '.' in tag:
        return tag
    return WIDGETS.get(tag, 'android.widget.' + tag)


# mapper imports: package.databinding.<Name>Binding<Variant>Impl for each module package
existing, wanted, imported = set(), {}, set()
for root, _, files in os.walk(a.sources):
    for fn in files:
        if not fn.endswith(('.java', '.kt')):
            continue
        path = os.path.join(root, fn)
        text = open(path, encoding='utf-8').read()
        m = re.search(r'^package\s+([\w.]+)', text, re.M)
        if m:
            existing.add(m.group(1) + '.' + fn.rsplit('.', 1)[0])
        for imp in re.findall(r'^import\s+([\w.]+)\.databinding\.(\w+)Binding$', text, re.M):
            imported.add(imp)
        if fn == 'DataBinderMapperImpl.java' and m:
            for imp in re.findall(r'^import\s+([\w.]+\.databinding\.\w+Impl);', text, re.M):
                wanted[imp] = m.group(1)  # Impl class -> the module package whose R it uses


def parse(path):
    """-> (root tag value, [(slot, id, class)], count) of a processed data binding layout"""
    tree = ET.parse(path)
    root = tree.getroot()
    views, tagged, with_ids = [], {}, []
    for el in root.iter():
        if el.tag in ('requestFocus', 'tag') or el.tag.startswith('{'):
            continue
        vid = el.get(A + 'id')
        vid = vid.split('/', 1)[1] if vid else None
        cls = view_class(el.tag) if el.tag not in ('include', 'merge', 'fragment') else 'android.view.View'
        tag = el.get(A + 'tag') or ''
        if el is root:
            views.append((0, vid, cls))
        elif tag.startswith('binding_'):
            tagged[int(tag[8:])] = (vid, cls)
        elif vid:
            with_ids.append((vid, cls))
    nxt = max([0] + list(tagged)) + 1
    for n, (vid, cls) in sorted(tagged.items()):
        views.append((n, vid, cls))
    for vid, cls in with_ids:
        views.append((nxt, vid, cls))
        nxt += 1
    return root.get(A + 'tag') or '', views, nxt


def view_binding(name, base, variants):
    """a layout no mapper binds but the code imports a binding of: a plain ViewBinding, as viewBinding would make"""
    global written
    pkgs = [p for p, b in imported if b == base[:-len('Binding')]]
    if not pkgs or 'layout' not in variants or pkgs[0] + '.databinding.' + base in existing:
        return
    pkg, (_, views, _) = pkgs[0], variants['layout']
    fields = [(camel(v), cls, v) for _, v, cls in views if v]
    root_cls = views[0][2]
    src = [f'package {pkg}.databinding;', '', 'import android.view.LayoutInflater;', 'import android.view.View;',
           'import android.view.ViewGroup;', 'import androidx.annotation.NonNull;', 'import androidx.annotation.Nullable;',
           'import androidx.viewbinding.ViewBinding;', f'import {pkg}.R;', '',
           f'public final class {base} implements ViewBinding {{', f'  @NonNull\n  private final {root_cls} rootView;']
    src += [f'  @NonNull\n  public final {cls} {f};' for f, cls, _ in fields]
    src += [f'  private {base}(@NonNull {root_cls} rootView) {{', '    this.rootView = rootView;']
    src += [f'    this.{f} = ({cls}) (rootView.getId() == R.id.{v} ? rootView : rootView.findViewById(R.id.{v}));' for f, cls, v in fields]
    src += ['  }', '  @Override', '  @NonNull', f'  public {root_cls} getRoot() {{', '    return rootView;', '  }',
            f'  @NonNull\n  public static {base} inflate(@NonNull LayoutInflater inflater) {{\n    return inflate(inflater, null, false);\n  }}',
            f'  @NonNull\n  public static {base} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {{',
            f'    View root = inflater.inflate(R.layout.{name}, parent, false);', '    if (attachToParent) {', '      parent.addView(root);', '    }',
            '    return bind(root);', '  }',
            f'  @NonNull\n  public static {base} bind(@NonNull View rootView) {{\n    return new {base}(({root_cls}) rootView);\n  }}', '}', '']
    d = os.path.join(a.out, *pkg.split('.'), 'databinding')
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, base + '.java'), 'w', encoding='utf-8').write('\n'.join(src))
    written += 1


layouts = {}  # name -> {variant folder: parsed}
for folder in sorted(os.listdir(a.res)):
    if not folder.startswith('layout'):
        continue
    for fn in sorted(os.listdir(os.path.join(a.res, folder))):
        if fn.endswith('.xml'):
            layouts.setdefault(fn[:-4], {})[folder] = parse(os.path.join(a.res, folder, fn))

written = 0
for name, variants in sorted(layouts.items()):
    base = pascal(name) + 'Binding'
    impls = {f: base + pascal(f[len('layout-'):]) + 'Impl' if f != 'layout' else base + 'Impl' for f in variants}
    owners = {wanted[k] for k in wanted if k.rsplit('.', 1)[1] in impls.values() and
              k.rsplit('.databinding.', 1)[1].startswith(base)}
    if not owners:
        view_binding(name, base, variants)
        continue
    pkg = sorted(owners)[0]
    dpkg = pkg + '.databinding'
    # fields: every view with an id in any variant, in name order; nullable where a variant lacks it
    fields = {}
    for folder, (_, views, _) in variants.items():
        for slot, vid, cls in views:
            if vid:
                fields.setdefault(camel(vid), cls)
    nullable = {f for f in fields if any(f not in {camel(v) for _, v, _ in vs if v} for _, vs, _ in variants.values())}
    order = sorted(fields)
    os.makedirs(os.path.join(a.out, *dpkg.split('.')), exist_ok=True)
    if dpkg + '.' + base not in existing:
        ann = lambda f: '@Nullable' if f in nullable else '@NonNull'
        params = ''.join(f', {fields[f]} {f}' for f in order)
        src = [f'package {dpkg};', '', 'import android.view.LayoutInflater;', 'import android.view.View;',
               'import android.view.ViewGroup;', 'import androidx.annotation.NonNull;', 'import androidx.annotation.Nullable;',
               'import androidx.databinding.DataBindingUtil;', 'import androidx.databinding.ViewDataBinding;',
               f'import {pkg}.R;', '', f'public abstract class {base} extends ViewDataBinding {{']
        src += [f'  {ann(f)}\n  public final {fields[f]} {f};' for f in order]
        src += [f'  protected {base}(Object _bindingComponent, View _root, int _localFieldCount{params}) {{',
                '    super(_bindingComponent, _root, _localFieldCount);'] + [f'    this.{f} = {f};' for f in order] + ['  }']
        src += [f'''  @NonNull
  public static {base} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {{
    return ViewDataBinding.<{base}>inflateInternal(inflater, R.layout.{name}, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }}
  @NonNull
  public static {base} inflate(@NonNull LayoutInflater inflater) {{
    return inflate(inflater, null, false);
  }}
  @NonNull
  public static {base} bind(@NonNull View view) {{
    return ({base}) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.{name});
  }}
}}
''']
        open(os.path.join(a.out, *dpkg.split('.'), base + '.java'), 'w', encoding='utf-8').write('\n'.join(src))
        written += 1
    for folder, impl in impls.items():
        if dpkg + '.' + impl in existing or not any(k.endswith('.' + impl) for k in wanted):
            continue
        _, views, count = variants[folder]
        slot_of = {camel(v): s for s, v, _ in views if v}
        args = ''.join(f'\n        , ({fields[f]}) bindings[{slot_of[f]}]' if f in slot_of else '\n        , null' for f in order)
        src = f'''package {dpkg};

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import {pkg}.R;

public class {impl} extends {base} {{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {{
    sViewsWithIds = new SparseIntArray();{''.join(f"{chr(10)}    sViewsWithIds.put(R.id.{v}, {s});" for s, v, _ in views if v and s)}
  }}
  private long mDirtyFlags = -1L;

  public {impl}(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {{
    this(bindingComponent, root, mapBindings(bindingComponent, root, {count}, sIncludes, sViewsWithIds));
  }}
  private {impl}(DataBindingComponent bindingComponent, View root, Object[] bindings) {{
    super(bindingComponent, root, 0{args}
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }}
  @Override
  public void invalidateAll() {{
    synchronized(this) {{
      mDirtyFlags = 0x1L;
    }}
    requestRebind();
  }}
  @Override
  public boolean hasPendingBindings() {{
    synchronized(this) {{
      return mDirtyFlags != 0;
    }}
  }}
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {{
    return true;
  }}
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {{
    return false;
  }}
  @Override
  protected void executeBindings() {{
    synchronized(this) {{
      mDirtyFlags = 0;
    }}
  }}
}}
'''
        open(os.path.join(a.out, *dpkg.split('.'), impl + '.java'), 'w', encoding='utf-8').write(src)
        written += 1
print(f'gen_bindings: {written} binding classes written to {a.out}')
