// Build step for an Android app built with plain Maven (no Android SDK, no Gradle).
// Run with the JDK's single-file source launcher:  java build-tools/AndroidRes.java --key value ...
//
//  1. unpacks every AAR that Maven copied (target/aar/main, target/aar/test), puts the classes of
//     classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test);
//  2. copies each AAR's res/ into target/android/res/<aar>/ and rewrites what Debian's aapt (v1,
//     Android 10) cannot read: <id>, <macro>, inline <aapt:attr>, duplicate styleable attrs,
//     framework attrs newer than API 29, folders qualified -v30 and up;
//  3. runs aapt: R.java for the app and every library package, and the binary resources apk;
//  4. writes com/android/tools/test_config.properties for Robolectric's binary resources mode.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * The static fields carry state between the phases of main. loadFramework, collectMacros and
 * sanitizeTree fill them; the compat values file, the aapt call and writeLibraryRs read them. The
 * order of steps in main must therefore stay as it is.
 */
public class AndroidRes {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";

  static Map<String, String> opt = new HashMap<>();
  /**
   * loadFramework fills this with public framework names only. knownAndroidAttr and
   * unknownFrameworkRef treat any name absent here as unavailable.
   */
  static Map<String, Set<String>> framework = new HashMap<>(); // type -> public names
  /**
   * Maps a macro name to its trimmed text. A name defined again in a later tree overwrites the
   * earlier one, and the app's res is collected last.
   */
  static Map<String, String> macros = new HashMap<>();
  /**
   * Sorted, so R classes are written in package order. When several AARs share a package, each
   * adds its R.txt to the same list.
   */
  static Map<String, List<Path>> libSymbols = new TreeMap<>(); // library package -> its R.txt files
  /**
   * Holds the local attrs named android_<attr> that fixValues puts in place of unknown framework
   * attrs in styleables; each is declared once in the compat values file.
   */
  static Set<String> compatAttrs = new TreeSet<>();
  static int maxApi;
  /**
   * placeholders emits an entry only for a name that is in dropped and not also in kept.
   */
  static Set<String> kept = new HashSet<>(), dropped = new TreeSet<>(); // "type/name" defined in kept / dropped folders
  static int changes;

  public static void main(String[] args) throws Exception {
    // Arguments are read in pairs. A leading -- is stripped if present, a repeated key keeps its
    // last value, and an unpaired last argument is ignored.
    for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
    long t0 = System.currentTimeMillis();
    String aapt = opt.getOrDefault("aapt", "aapt");
    Path fw = Paths.get(opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
    maxApi = Integer.parseInt(opt.getOrDefault("max-api", "29"));
    // abs exits when an option is missing, so each of these options must be given even when the
    // folder it names does not exist.
    Path manifest = abs("manifest"), appRes = abs("res"), assets = abs("assets");
    Path work = abs("work"), gen = abs("gen"), classes = abs("classes"), testClasses = abs("test-classes");
    String pkg = opt.get("package");
    if (!Files.isRegularFile(fw)) die("framework-res.apk missing: " + fw + " (apt-get install android-framework-res)");

    // Earlier outputs are wiped so unpacked AARs or rewritten files of libraries no longer listed
    // cannot reach aapt. The class folders are kept, and jar entries overwrite what is already
    // there.
    deleteTree(work.resolve("aar"));
    deleteTree(work.resolve("res"));
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);

    // 1. AARs
    List<Path> resDirs = new ArrayList<>();
    Set<String> extraPackages = new TreeSet<>();
    for (Path aar : list(abs("main-aars"), ".aar")) unpackAar(aar, work, classes, resDirs, extraPackages);
    // A null resDirs makes unpackAar return right after copying classes, so test AARs contribute
    // no resources and no R classes.
    for (Path aar : list(abs("test-aars"), ".aar")) unpackAar(aar, work, testClasses, null, null);
    extraPackages.remove(pkg);

    // 2. framework names, macros, sanitised copies
    loadFramework(aapt, fw);
    // All macros are gathered before any tree is rewritten, since a macro defined in one library
    // can be used in another tree.
    for (Path r : resDirs) collectMacros(r);
    if (Files.isDirectory(appRes)) collectMacros(appRes);
    Path appOut = null;
    if (Files.isDirectory(appRes)) { // the app's own res gets the same rewrites
      appOut = work.resolve("res").resolve("_app");
      sanitizeTree(appRes, appOut);
    }
    List<Path> libRes = new ArrayList<>();
    for (Path r : resDirs) {
      // Each library gets its own tree named after its unpacked folder, e.g. work/aar/foo-1.0/res
      // becomes work/res/foo-1.0.
      Path out = work.resolve("res").resolve(r.getParent().getFileName());
      sanitizeTree(r, out);
      libRes.add(out);
    }
    // Written only after every tree is sanitised, because compatAttrs, kept and dropped are
    // complete only then.
    Path compat = work.resolve("res").resolve("_compat");
    Files.createDirectories(compat.resolve("values"));
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String a : compatAttrs)
      sb.append("  <attr name=\"").append(a).append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n");
    sb.append(placeholders());
    Files.writeString(compat.resolve("values/aapt1_compat.xml"), sb.append("</resources>\n"));

    // 3. aapt
    Path apk = work.resolve("resources.ap_");
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-J", gen.toString(), "-M", manifest.toString(), "-I", fw.toString(), "-F", apk.toString()));
    // With several -S folders aapt lets the leftmost definition of a resource win, so the app's
    // tree comes first and the compat folder last.
    if (appOut != null) { cmd.add("-S"); cmd.add(appOut.toString()); }
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    cmd.add("-S"); cmd.add(compat.toString());
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // library R classes are written below from R.txt, as AGP does (aapt's --extra-packages would give
    // every library package a full copy of the app's R: 37 x 39,000 lines here)
    cmd.add("--output-text-symbols"); cmd.add(work.toString());
    // further R packages of the app's own (e.g. a former library module's): full copies of the app's R
    if (opt.containsKey("extra-packages")) { cmd.add("--extra-packages"); cmd.add(opt.get("extra-packages")); }
    // Saved with shell line continuations so a failed run can be repeated by hand; the failure
    // message points to this file.
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // The output is read fully before waitFor, so aapt cannot stall on a full pipe.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // Blank lines, warnings and indented continuation lines are dropped. Success depends only on
    // the exit code, and the remaining lines are printed only with --verbose.
    String errors = out.lines().filter(l -> !l.isBlank() && !l.contains("warning:") && !l.startsWith("    ")).collect(Collectors.joining("\n"));
    if (rc != 0) die("aapt failed (" + rc + "), command in " + work.resolve("aapt-command.txt") + ":\n" + out);
    if (!errors.isEmpty() && opt.containsKey("verbose")) System.out.println(errors);

    // This R.txt was written by --output-text-symbols above and holds the final IDs of every
    // symbol.
    int missing = writeLibraryRs(work.resolve("R.txt"), gen, pkg);

    // 4. Robolectric's build-system API file
    Path tc = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(tc.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toString());
    // Points at the app's own res folder, not at its sanitised copy.
    props.setProperty("android_merged_resources", appRes.toString());
    props.setProperty("android_merged_assets", assets.toString());
    props.setProperty("android_resource_apk", apk.toString());
    props.setProperty("android_custom_package", pkg);
    try (Writer w = Files.newBufferedWriter(tc)) { props.store(w, "written by build-tools/AndroidRes.java"); }
    System.out.printf("AndroidRes: %d AARs with res, %d library R classes (%d symbols of their R.txt not in the app's), %d rewrites, apk %s (%d ms)%n",
        libRes.size(), libSymbols.size(), missing, changes, apk, System.currentTimeMillis() - t0);
  }

  /**
   * Relative paths resolve against the working directory. die exits the JVM, so a missing option
   * never reaches Paths.get.
   */
  static Path abs(String key) {
    String v = opt.get(key);
    if (v == null) die("missing --" + key);
    return Paths.get(v).toAbsolutePath().normalize();
  }

  static void die(String m) { System.err.println("AndroidRes: " + m); System.exit(1); }

  /**
   * A missing folder gives an empty list. Only direct entries are listed, sorted so AARs and jars
   * are processed in a stable order.
   */
  static List<Path> list(Path dir, String ext) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) { return s.filter(f -> f.toString().endsWith(ext)).sorted().collect(Collectors.toList()); }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order puts every entry before its parent folder, so each folder is already empty
    // when it is deleted.
    try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
  }

  // ---------------------------------------------------------------- AARs
  static void unpackAar(Path aar, Path work, Path classesOut, List<Path> resDirs, Set<String> pkgs) throws IOException {
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = work.resolve("aar").resolve(name);
    unzip(aar, dir, n -> true);
    List<Path> jars = new ArrayList<>();
    if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    jars.addAll(list(dir.resolve("libs"), ".jar"));
    for (Path j : jars)
      unzip(j, classesOut, n -> !(n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
          || n.startsWith("META-INF/versions/")));
    if (resDirs == null) return;
    Path res = dir.resolve("res");
    boolean hasRes = false;
    // A res folder that holds only empty folders counts as having no resources, so it is neither
    // sanitised nor passed to aapt.
    if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) { hasRes = s.anyMatch(Files::isRegularFile); }
    if (hasRes) resDirs.add(res);
    Path mf = dir.resolve("AndroidManifest.xml"), rtxt = dir.resolve("R.txt");
    // A package is recorded only when the AAR has resources or a non-empty R.txt.
    if (Files.isRegularFile(mf) && (hasRes || (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0))) {
      // The manifest is scanned as text, and the first package="..." match is taken.
      Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(mf));
      if (m.find()) {
        pkgs.add(m.group(1));
        if (Files.isRegularFile(rtxt)) libSymbols.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(rtxt);
      }
    }
  }

  interface NameFilter { boolean ok(String n); }

  static void unzip(Path zip, Path dest, NameFilter f) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !f.ok(e.getName())) continue;
        Path t = dest.resolve(e.getName()).normalize();
        // An entry whose normalised path leaves dest, such as one starting with ../, is skipped.
        if (!t.startsWith(dest)) continue;
        Files.createDirectories(t.getParent());
        // Copies only the current entry, because ZipInputStream reports end of stream at the
        // entry's end.
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ---------------------------------------------------------------- library R classes
  /** R.txt line: "int anim abc_fade_in 0x7f010000" or "int[] styleable ActionBar { 0x7f030031, ... }" */
  static int writeLibraryRs(Path appRtxt, Path gen, String appPkg) throws IOException {
    int missing = 0;
    Map<String, String> app = new HashMap<>(); // "type name" -> full line
    for (String l : Files.readAllLines(appRtxt)) {
      // The limit of 4 keeps a styleable's whole "{ ... }" list in the last field.
      String[] f = l.split(" ", 4);
      if (f.length == 4) app.put(f[1] + " " + f[2], l);
    }
    for (Map.Entry<String, List<Path>> e : libSymbols.entrySet()) {
      // aapt has already written the app's own R.java.
      if (e.getKey().equals(appPkg)) continue;
      Map<String, TreeMap<String, String>> byType = new TreeMap<>();
      for (Path rt : e.getValue())
        for (String l : Files.readAllLines(rt)) {
          String[] f = l.split(" ", 4);
          if (f.length < 4) continue;
          String line = app.get(f[1] + " " + f[2]);
          // Symbols missing from the app's R.txt are counted for the summary and get no field.
          if (line == null) { missing++; continue; }
          String[] a = line.split(" ", 4);
          // Fields are keyed by name in a TreeMap, so a symbol listed in several R.txt files
          // yields one field and the fields come out sorted.
          byType.computeIfAbsent(a[1], k -> new TreeMap<>()).put(a[2], a[0] + " " + a[2] + " = " + a[3]);
        }
      // A package with no matched symbol gets no R class.
      if (byType.isEmpty()) continue;
      StringBuilder sb = new StringBuilder("/* generated by build-tools/AndroidRes.java from R.txt */\npackage ")
          .append(e.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, TreeMap<String, String>> t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
        for (String decl : t.getValue().values()) sb.append("    public static final ").append(decl).append(";\n");
        sb.append("  }\n");
      }
      Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.append("}\n"));
    }
    return missing;
  }

  // ---------------------------------------------------------------- framework names
  static void loadFramework(String aapt, Path fw) throws Exception {
    Process p = new ProcessBuilder(aapt, "dump", "resources", fw.toString()).redirectErrorStream(true).start();
    // Captures the type, name and hex flags of each spec line in aapt's dump.
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z0-9-]+)/(\\S+): flags=0x([0-9a-f]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = spec.matcher(l);
        // Only entries whose flags include bit 0x40000000, the public ones, are kept.
        if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0)
          framework.computeIfAbsent(m.group(1), k -> new HashSet<>()).add(m.group(2));
      }
    }
    // Waits only after the output is drained, so the dump cannot block on a full pipe.
    p.waitFor();
    // Fewer than 1000 public attrs is taken as a failed dump.
    if (framework.getOrDefault("attr", Set.of()).size() < 1000) die("could not read framework attrs from " + fw);
  }

  /**
   * Relies on loadFramework, which exits unless the "attr" set exists.
   */
  static boolean knownAndroidAttr(String name) { return framework.get("attr").contains(name); }

  /** true if s holds a reference to a framework resource this framework-res lacks */
  static final Pattern FW_REF = Pattern.compile("[@?]\\*?android:(?:([a-z-]+)/)?([A-Za-z0-9_.]+)");
  static boolean unknownFrameworkRef(String s) {
    if (s == null || s.indexOf("android:") < 0) return false;
    Matcher m = FW_REF.matcher(s);
    while (m.find()) {
      String type = m.group(1) == null ? "attr" : m.group(1);
      if (s.charAt(m.start()) == '?') type = "attr";
      Set<String> names = framework.get(type);
      if (names != null && !names.contains(m.group(2))) return true;
    }
    return false;
  }

  // ---------------------------------------------------------------- macros (aapt2 <macro>)
  static void collectMacros(Path res) throws Exception {
    try (Stream<Path> s = Files.walk(res)) {
      // Only XML files directly inside values* folders are read; the text check below skips
      // parsing files that have no <macro>.
      for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        String txt = Files.readString(f);
        if (!txt.contains("<macro")) continue;
        Document d = parse(f);
        NodeList nl = d.getDocumentElement().getElementsByTagName("macro");
        for (int i = 0; i < nl.getLength(); i++) {
          Element e = (Element) nl.item(i);
          macros.put(e.getAttribute("name"), e.getTextContent().trim());
        }
      }
    }
  }

  static String expandMacros(String v) {
    for (int depth = 0; v != null && v.contains("@macro/") && depth < 10; depth++) {
      Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(v);
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
      m.appendTail(sb);
      v = sb.toString();
    }
    return v;
  }

  // ---------------------------------------------------------------- sanitising
  static final Pattern VERSION_Q = Pattern.compile("-v(\\d+)(?=-|$)");

  static void sanitizeTree(Path in, Path out) throws Exception {
    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(in)) {
      for (Path dir : dirs) {
        String folder = dir.getFileName().toString();
        Matcher vm = VERSION_Q.matcher(folder);
        // With maxApi 29, values-v30 is dropped and values-v29 is kept.
        boolean drop = vm.find() && Integer.parseInt(vm.group(1)) > maxApi;
        // Names are recorded before a folder is dropped, so placeholders can tell which resources
        // exist only above maxApi.
        recordNames(dir, folder, drop ? dropped : kept);
        if (drop) { changes++; continue; }
        Path od = out.resolve(folder);
        Files.createDirectories(od);
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
          for (Path f : files) {
            String fn = f.getFileName().toString();
            // Non-XML files such as images are copied unchanged.
            if (!fn.endsWith(".xml")) { Files.copy(f, od.resolve(fn), StandardCopyOption.REPLACE_EXISTING); continue; }
            Document d = parse(f);
            if (folder.startsWith("values")) fixValues(d);
            else fixXmlFile(d, od, fn.substring(0, fn.length() - 4), folder.split("-")[0]);
            // Runs after the fixes, so the <macro> definitions that fixValues removes are not
            // expanded in place.
            expandMacrosIn(d.getDocumentElement());
            write(d, od.resolve(fn));
          }
        }
      }
    }
  }

  static void recordNames(Path dir, String folder, Set<String> into) throws Exception {
    String type = folder.split("-")[0];
    try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
      for (Path f : files) {
        String fn = f.getFileName().toString();
        // Non-values files are recorded by name without extension, including a .9 suffix, e.g.
        // "btn.9.png" in a drawable folder gives "drawable/btn".
        if (!type.equals("values")) { into.add(type + "/" + fn.replaceFirst("(\\.9)?\\.[^.]+$", "")); continue; }
        if (!fn.endsWith(".xml")) continue;
        for (Element e : children(parse(f).getDocumentElement())) {
          // An <item type="x"> counts as type x; any other element is recorded under its tag name.
          String t = e.getTagName().equals("item") ? e.getAttribute("type") : e.getTagName();
          into.add(t + "/" + e.getAttribute("name"));
        }
      }
    }
  }

  /** resources that only folders qualified above maxApi define get a plain stand-in, so that
      the library R classes keep their fields (e.g. material's m3_dynamic_* colors in color-v31) */
  static String placeholders() {
    // Only these eight types get a placeholder; other names defined only in dropped folders stay
    // missing.
    Map<String, String> tpl = Map.of("color", "<color name=\"%s\">#FF808080</color>", "drawable", "<drawable name=\"%s\">#00000000</drawable>",
        "bool", "<bool name=\"%s\">false</bool>", "dimen", "<dimen name=\"%s\">0dp</dimen>", "integer", "<integer name=\"%s\">0</integer>",
        "string", "<string name=\"%s\"></string>", "style", "<style name=\"%s\"/>", "layout", "<item type=\"layout\" name=\"%s\">@null</item>");
    StringBuilder sb = new StringBuilder();
    for (String d : dropped) {
      // A name that is also defined in a kept folder keeps its real definition and gets no
      // placeholder.
      if (kept.contains(d)) continue;
      String[] tn = d.split("/", 2);
      if (tpl.containsKey(tn[0])) sb.append("  ").append(String.format(tpl.get(tn[0]), tn[1])).append("\n");
    }
    return sb.toString();
  }

  static void expandMacrosIn(Node n) {
    // When there are no macros at all, the walk is skipped.
    if (macros.isEmpty()) return;
    if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
      String v = n.getNodeValue();
      if (v.contains("@macro/")) { n.setNodeValue(expandMacros(v)); changes++; }
    } else if (n.getNodeType() == Node.ELEMENT_NODE) {
      NamedNodeMap at = n.getAttributes();
      for (int i = 0; i < at.getLength(); i++) {
        Attr a = (Attr) at.item(i);
        if (a.getValue().contains("@macro/")) { a.setValue(expandMacros(a.getValue())); changes++; }
      }
      for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) expandMacrosIn(c);
    }
  }

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
    return l;
  }

  static void fixValues(Document d) {
    Element root = d.getDocumentElement();
    // children returns a separate list, so removing or replacing elements does not disturb this
    // loop.
    for (Element e : children(root)) {
      String tag = e.getTagName(), name = e.getAttribute("name");
      switch (tag) {
        case "macro":
          root.removeChild(e); changes++; break;
        case "id": {
          Element item = d.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", name);
          // For example, <id name="x"/> becomes <item type="id" name="x"/>.
          root.replaceChild(item, e); changes++; break;
        }
        case "dimen":
          if (e.getTextContent().trim().endsWith("%")) { // aapt2 takes a fraction in <dimen>, aapt 1 only as an item
            Element item = d.createElement("item");
            item.setAttribute("type", "dimen");
            item.setAttribute("format", "fraction");
            item.setAttribute("name", name);
            // For example, <dimen name="w">50%</dimen> becomes <item type="dimen"
            // format="fraction" name="w">50%</item>.
            item.setTextContent(e.getTextContent().trim());
            root.replaceChild(item, e); changes++;
          }
          break;
        case "attr":
          // substring(8) strips "android:"; declarations of framework attrs that this
          // framework-res lacks are removed.
          if (name.startsWith("android:") && !knownAndroidAttr(name.substring(8))) { root.removeChild(e); changes++; }
          break;
        case "declare-styleable": {
          Set<String> seen = new HashSet<>();
          for (Element a : children(e)) {
            String an = a.getAttribute("name");
            // The first entry with a given name stays, and later ones are removed.
            if (!seen.add(an)) { e.removeChild(a); changes++; continue; }
            if (an.startsWith("android:") && a.hasAttribute("format")) { a.removeAttribute("format"); changes++; }
            if (an.startsWith("android:") && !knownAndroidAttr(an.substring(8))) {
              // keep the R.styleable.<Styleable>_android_<attr> field that library code reads:
              // point it at a local attr named android_<attr> (never set, so hasValue() is false)
              String local = "android_" + an.substring(8);
              // For example, <attr name="android:foo"/> becomes <attr name="android_foo"/>, and
              // android_foo is declared in the compat values file.
              a.setAttribute("name", local);
              a.removeAttribute("format");
              compatAttrs.add(local); changes++;
            }
          }
          break;
        }
        case "style":
          for (Element it : children(e)) {
            String in = it.getAttribute("name");
            // An item is removed when its attr is unknown or its value names a missing framework
            // resource.
            if ((in.startsWith("android:") && !knownAndroidAttr(in.substring(8))) || unknownFrameworkRef(it.getTextContent())) {
              e.removeChild(it); changes++;
            }
          }
          if (unknownFrameworkRef(e.getAttribute("parent"))) { e.removeAttribute("parent"); changes++; }
          break;
        default:
          // getTextContent covers all descendants, so an array, for example, is removed when any
          // of its items names a missing framework resource.
          if (unknownFrameworkRef(e.getTextContent())) { root.removeChild(e); changes++; }
      }
    }
  }

  static int inlineCounter;

  /** drawables, layouts, colors, animators ...: drop unknown android: attributes, extract <aapt:attr> */
  static void fixXmlFile(Document d, Path outDir, String baseName, String resType) throws Exception {
    Element root = d.getDocumentElement();
    fixAttrs(root);
    List<Element> inline = new ArrayList<>();
    collect(root, inline);
    // k is local to each file, so generated names are unique within a file, and every output
    // folder is separate.
    int k = 0;
    for (Element aa : inline) {
      Element parent = (Element) aa.getParentNode();
      String attrName = aa.getAttribute("name");
      // The first child element is taken as the inline resource.
      Element content = children(aa).get(0);
      String newName = baseName + "_aapt" + (k++);
      Document nd = newDoc();
      Element nr = (Element) nd.importNode(content, true);
      nd.appendChild(nr);
      // The imported root carries no declarations from the old document, so both prefixes are
      // declared on it.
      nr.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
      nr.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:aapt", AAPT_NS);
      // The recursion extracts nested aapt:attr elements; fixAttrs finds nothing left to change in
      // this already fixed subtree.
      fixXmlFile(nd, outDir, newName, resType);
      // Macros must be expanded here, because sanitizeTree expands only the original document,
      // which no longer contains this content.
      expandMacrosIn(nr);
      write(nd, outDir.resolve(newName + ".xml"));
      // For example, this gives "@drawable/icon_aapt0" in a drawable folder.
      String ref = "@" + resType + "/" + newName;
      if (attrName.startsWith("android:")) parent.setAttributeNS(ANDROID_NS, attrName, ref);
      else parent.setAttribute(attrName, ref);
      parent.removeChild(aa);
      changes++;
    }
  }

  /**
   * Does not descend into an aapt:attr, so only outermost ones are collected.
   */
  static void collect(Element e, List<Element> out) {
    for (Element c : children(e)) {
      if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) out.add(c); // outermost only
      else collect(c, out);
    }
  }

  static void fixAttrs(Element e) {
    NamedNodeMap at = e.getAttributes();
    // Walks backwards because removing an attribute from the live map shifts the indexes after it.
    for (int i = at.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) at.item(i);
      boolean drop = (ANDROID_NS.equals(a.getNamespaceURI()) && !knownAndroidAttr(a.getLocalName())) || unknownFrameworkRef(a.getValue());
      if (drop) { e.removeAttributeNode(a); changes++; continue; }
      // aapt2 accepts forward references @id/x to ids declared later with @+id/x, aapt 1 does not
      if (a.getValue().startsWith("@id/")) { a.setValue("@+id/" + a.getValue().substring(4)); changes++; }
    }
    for (Element c : children(e)) fixAttrs(c);
  }

  // ---------------------------------------------------------------- XML I/O
  static Document newDoc() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Namespace awareness makes getNamespaceURI and getLocalName return values, which fixAttrs and
    // collect compare.
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().newDocument();
  }

  static Document parse(Path p) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(p.toFile());
  }

  static void write(Document d, Path p) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    try (OutputStream os = Files.newOutputStream(p)) { t.transform(new DOMSource(d), new StreamResult(os)); }
  }
}
