#!/usr/bin/env python3
"""Writes a view binding class for each layout, as Android's build does: one field for each view with an id
(an <include> gives the included layout's binding), getRoot(), and static inflate() and bind().
usage: gen-bindings.py LAYOUT_DIR OUT_DIR PACKAGE"""
import os, sys, xml.etree.ElementTree as ET

layouts, out, pkg = sys.argv[1:]
ANDROID = '{http://schemas.android.com/apk/res/android}'
camel = lambda name: ''.join(p[:1].upper() + p[1:] for p in name.split('_'))
target = os.path.join(out, *pkg.split('.'), 'databinding')
os.makedirs(target, exist_ok=True)
for file in sorted(os.listdir(layouts)):
    layout = file[:-4]
    cls = camel(layout) + 'Binding'
    fields, inits = [], []
    for view in ET.parse(os.path.join(layouts, file)).getroot().iter():
        ref = view.get(ANDROID + 'id', '')
        if not ref.startswith('@+id/'):
            continue
        vid = ref[5:]
        name = camel(vid)
        name = name[0].lower() + name[1:]
        if view.tag == 'include':
            kind = camel(view.get('layout').split('/')[1]) + 'Binding'
            inits.append(f'{name} = {kind}.bind(root.findViewById(R.id.{vid}));')
        else:
            kind = view.tag if '.' in view.tag else ('android.view.' if view.tag == 'View' else 'android.widget.') + view.tag
            inits.append(f'{name} = root.findViewById(R.id.{vid});')
        fields.append(f'public final {kind} {name};')
    with open(os.path.join(target, cls + '.java'), 'w') as f:
        f.write(f'''package {pkg}.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import {pkg}.R;

public final class {cls} implements ViewBinding {{
  private final View root;
  {chr(10).join('  ' + x for x in fields).strip()}

  private {cls}(View root) {{
    this.root = root;
    {chr(10).join('    ' + x for x in inits).strip()}
  }}

  @Override
  public View getRoot() {{
    return root;
  }}

  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
    View root = inflater.inflate(R.layout.{layout}, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }}

  public static {cls} bind(View root) {{
    return new {cls}(root);
  }}
}}
''')
