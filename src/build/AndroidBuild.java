/*
 * Runs the resource steps of a Maven Android build with the old aapt tool. main sets the shared
 * base and target paths first, and every helper relies on them. It unpacks each listed AAR into
 * target/aar and copies its classes, then rewrites the app's and the libraries' res folders under
 * target/res. Next it builds a stub framework package, runs aapt once to produce R.java, R.txt and
 * resources.ap_, and finally patches the app R and writes library Rs from aapt's symbol output.
 * Test mode stops after unpacking test-only classes.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The part of an Android build that Maven has no plugin for, run by exec-maven-plugin.
 * "main": unpacks the AARs' classes into target/classes, makes
 * their res and the app's readable for Debian's aapt v1, runs aapt (R and resources.ap_) and
 * writes an R for every library package. "test": unpacks the test-only AARs' classes.
 */
public class AndroidBuild {
    /**
     * aapt is given this framework apk with -I for the app build, and frameworkStub dumps it to
     * learn which android resources already exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Both are set at the start of main from args[1] and read by nearly every helper, so no helper
     * may run before main assigns them.
     */
    static Path base, target;

    /**
     * args[0] selects the mode and args[1] is the project folder. args[2] is used only in main
     * mode, as the jar that frameworkStub loads android.R from.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[1]).toAbsolutePath();
        target = base.resolve("target");
        // Test mode skips every AAR that aars.txt also lists, because a main run already put those
        // classes in target/classes. For example, a test list {a, b} with a main list {a} unpacks
        // only b.
        if (args[0].equals("test")) {
            Set<String> main = new HashSet<>(aars("aars.txt"));
            for (String aar : aars("test-aars.txt")) {
                if (!main.contains(aar)) unpackClasses(unpack(aar), target.resolve("test-classes"));
            }
            return;
        }
        List<Path> resDirs = new ArrayList<>();
        // Entries are keyed by AAR path and kept in aars.txt order. Only AARs that ship an R.txt
        // are kept, because writeLibraryRs needs each library's own symbol list.
        Map<String, Path> manifests = new LinkedHashMap<>();
        for (String aar : aars("aars.txt")) {
            Path dir = unpack(aar);
            unpackClasses(dir, target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            if (Files.exists(dir.resolve("R.txt"))) manifests.put(aar, dir);
        }
        Path resOut = target.resolve("res");
        // The staged tree is rebuilt from scratch on every run, so stageRes can copy non-XML files
        // without a replace option.
        deleteTree(resOut);
        // Macros are gathered only from the library res folders, but they are inlined into the
        // app's files as well.
        Map<String, String> macros = collectMacros(resDirs);
        List<Path> staged = new ArrayList<>();
        Path app = resOut.resolve("app");
        // The app is staged first as app, then each library as lib0, lib1 and so on. aapt gives
        // earlier -S folders precedence, so the app's resources win over the libraries'.
        stageRes(base.resolve("src/main/res"), app, macros, true);
        staged.add(app);
        int i = 0;
        for (Path res : resDirs) {
            Path out = resOut.resolve("lib" + (i++));
            stageRes(res, out, macros, false);
            staged.add(out);
        }
        Path stub = frameworkStub(args[2]);
        Path gen = target.resolve("generated-sources/aapt");
        // Clearing this folder keeps R files for AARs dropped since the last run from lingering.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("symbols");
        Files.createDirectories(symbols);
        // -f overwrites existing output and -m writes R.java into package folders under -J.
        // --auto-add-overlay lets later -S folders add resources that the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK, "-I", stub.toString()));
        for (Path s : staged) {
            cmd.add("-S");
            cmd.add(s.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // aapt writes symbols/R.txt here, and everything below reads it, so those steps must
        // follow this call.
        run(cmd);
        Map<String, String> values = new HashMap<>();
        List<String> appSymbols = Files.readAllLines(symbols.resolve("R.txt"));
        // A line such as int attr foo 0x7f010001 is stored under the key attr foo, so that library
        // symbols can be looked up by the same key.
        for (String line : appSymbols) values.put(symbolKey(line), line);
        writeNavigation(gen, appSymbols);
        writeLibraryRs(manifests.values(), values, gen);
    }

    /**
     * The file holds AAR paths joined by the platform path separator. trim drops a trailing
     * newline, and an empty file yields an empty list rather than one empty path.
     */
    static List<String> aars(String file) throws IOException {
        String text = Files.readString(target.resolve(file)).trim();
        return text.isEmpty() ? List.of() : List.of(text.split(File.pathSeparator));
    }

    static Path unpack(String aar) throws IOException {
        String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        if (Files.exists(dir.resolve(".done"))) return dir;
        deleteTree(dir);
        unzip(Files.newInputStream(Paths.get(aar)), dir);
        Files.createFile(dir.resolve(".done"));
        return dir;
    }

    static void unpackClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar goes first and the libs jars follow in sorted order. Since unzip replaces
        // existing files, a class found in several jars comes from the last one, and the sorting
        // keeps that result stable between runs.
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        if (Files.isDirectory(aarDir.resolve("libs"))) {
            try (Stream<Path> libs = Files.list(aarDir.resolve("libs"))) {
                libs.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // Files.copy reads the ZipInputStream only to the end of the current entry, so each
            // entry is copied in turn.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path to = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, such as ../x, is skipped.
                if (!to.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(to);
                } else {
                    // Parent folders are created here as well, because a zip need not list
                    // directory entries before the files inside them.
                    Files.createDirectories(to.getParent());
                    Files.copy(zip, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Captures a macro's name and its body up to the first closing tag. DOTALL lets the body span
     * several lines.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static Map<String, String> collectMacros(List<Path> resDirs) throws IOException {
        Map<String, String> macros = new HashMap<>();
        for (Path res : resDirs) {
            for (Path f : xmlFiles(res)) {
                // Only files whose direct folder starts with values, including qualified ones such
                // as values-v21, are searched.
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        // Each round resolves at least one more level of nested references, so chains up to ten
        // deep end fully inlined. For example, a = @macro/b and b = 4dp gives a = 4dp. A name
        // without a definition stays as its @macro text.
        for (int round = 0; round < 10; round++) {
            for (Map.Entry<String, String> e : macros.entrySet()) e.setValue(inlineMacros(e.getValue(), macros));
        }
        return macros;
    }

    /**
     * A reference with no known macro is put back unchanged through the default. quoteReplacement
     * keeps any $ or backslash in a body literal.
     */
    static String inlineMacros(String text, Map<String, String> macros) {
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * STYLEABLE splits a declare-styleable into its opening tag, body and closing tag.
     * STYLEABLE_ATTR matches one attr, either self-closing or with its children up to the first
     * closing attr.
     */
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\b[^>]*?/>|<attr\\b[^>]*?>.*?</attr>", Pattern.DOTALL);

    /** Copies a res folder, rewritten into what aapt v1 and the API 29 framework accept. */
    static void stageRes(Path res, Path out, Map<String, String> macros, boolean app) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String folder = f.getParent().getFileName().toString();
                // replaceFirst keeps any qualifier, so navigation-land becomes xml-land. Library
                // folders are never renamed.
                if (app && folder.startsWith("navigation")) folder = folder.replaceFirst("navigation", "xml");
                Path to = out.resolve(folder).resolve(f.getFileName().toString());
                Files.createDirectories(to.getParent());
                if (!f.toString().endsWith(".xml")) {
                    Files.copy(f, to);
                    continue;
                }
                String text = Files.readString(f);
                if (app) text = text.replace("@navigation/", "@xml/");
                if (folder.startsWith("values")) {
                    // Macro definitions are removed here. Their bodies reach each use through
                    // inlineMacros at the end.
                    text = MACRO.matcher(text).replaceAll("");
                    // Both the self-closing and the empty form of an id declaration become the
                    // generic item form.
                    text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // Only a dimen whose text ends in % becomes a fraction item. For example,
                    // <dimen name="w">50%</dimen> becomes <item type="dimen" name="w"
                    // format="fraction">50%</item>.
                    text = text.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                            "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                    text = fixStyleables(text);
                } else {
                    // Outside values, every quoted @id/ reference becomes @+id/, so the id is
                    // created where it is used even when no values file declares it.
                    text = text.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(to, inlineMacros(text, macros));
            }
        }
    }

    /**
     * In each declare-styleable the first attr with a given name is kept and later ones are
     * dropped; an attr without a name is keyed by its whole text. android: attrs also lose their
     * format, since the framework defines them. Two <attr name="x"/> lines keep only the first.
     */
    static String fixStyleables(String text) {
        Matcher m = STYLEABLE.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = STYLEABLE_ATTR.matcher(m.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                String attr = a.group();
                Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(attr);
                String name = n.find() ? n.group(1) : attr;
                if (!seen.add(name)) {
                    // appendReplacement with an empty string still copies the text before the
                    // match, so only the duplicate attr itself disappears.
                    a.appendReplacement(body, "");
                    continue;
                }
                if (name.startsWith("android:")) attr = attr.replaceAll("\\s+format=\"[^\"]*\"", "");
                a.appendReplacement(body, Matcher.quoteReplacement(attr));
            }
            a.appendTail(body);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** A package named android declaring the public resources that the API 29 framework lacks, with their real ids. */
    static Path frameworkStub(String androidAll) throws Exception {
        Path apk = target.resolve("android-stub.apk");
        // The stub is built once and reused while its apk exists in target.
        if (Files.exists(apk)) return apk;
        Set<String> known = new HashSet<>();
        // Each dump line gives a type, a name and flags. Only entries whose flags have bit
        // 0x40000000 set count as already present.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\w+): flags=0x([0-9a-f]+)");
        for (String line : output(List.of("aapt", "dump", "resources", FRAMEWORK))) {
            Matcher m = spec.matcher(line);
            if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) known.add(m.group(1) + "/" + m.group(2));
        }
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // A null parent stops the loader from resolving android.R through the build's own class
        // path, so the fields come from the given jar alone.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color")) {
                for (Field f : loader.loadClass("android.R$" + type).getFields()) {
                    String name = f.getName();
                    // Every color missing from the framework is declared, but among attrs only
                    // lStar is.
                    if (known.contains(type + "/" + name) || (type.equals("attr") && !name.equals("lStar"))) continue;
                    values.append(type.equals("attr") ? "<attr name=\"" + name + "\" format=\"float\"/>\n"
                            : "<color name=\"" + name + "\">#ff000000</color>\n");
                    // getInt(null) reads the static constant, so each stub resource keeps the
                    // jar's id, written as eight hex digits (an int of 16 becomes 0x00000010).
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, f.getInt(null)));
                }
            }
        }
        Path dir = target.resolve("android-stub");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        // Declaring package android makes android: references to the added resources resolve
        // against this apk when it is passed with -I.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /**
     * Gives the type and name of an R.txt line: int[] styleable Foo { 0x7f010001 } gives styleable
     * Foo. A line with fewer than three words is its own key.
     */
    static String symbolKey(String line) {
        String[] p = line.split(" ");
        return p.length < 3 ? line : p[1] + " " + p[2];
    }

    /** aapt v1 has no navigation type: the graphs were staged as xml, and R.navigation repeats their ids. */
    static void writeNavigation(Path gen, List<String> symbols) throws IOException {
        Path nav = base.resolve("src/main/res/navigation");
        if (!Files.isDirectory(nav)) return;
        Set<String> graphs;
        try (Stream<Path> files = Files.list(nav)) {
            // File names minus .xml name the graphs. An xml symbol with the same name is taken to
            // be that staged graph.
            graphs = files.map(p -> p.getFileName().toString().replace(".xml", "")).collect(Collectors.toSet());
        }
        StringBuilder cls = new StringBuilder("    public static final class navigation {\n");
        for (String line : symbols) {
            String[] p = line.split(" ");
            // A line int xml nav_graph 0x7f110002 yields nav_graph=0x7f110002, the same id as
            // R.xml.nav_graph.
            if (p[1].equals("xml") && graphs.contains(p[2])) {
                cls.append("        public static final int ").append(p[2]).append("=").append(p[3]).append(";\n");
            }
        }
        // The app R is read from a fixed package path under gen, so this method works only after
        // aapt has written it.
        Path r = gen.resolve("com/selraria/sudachiemulator/R.java");
        String text = Files.readString(r);
        // The last brace closes class R. The text before it is kept, and the navigation class is
        // inserted before R is closed again.
        int end = text.lastIndexOf('}');
        Files.writeString(r, text.substring(0, end) + cls + "    }\n}\n");
    }

    /** One R per library package, holding that library's symbols with the app's final ids. */
    static void writeLibraryRs(Collection<Path> aarDirs, Map<String, String> values, Path gen) throws IOException {
        Map<String, Map<String, TreeSet<String>>> packages = new TreeMap<>();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (Path dir : aarDirs) {
            Matcher m = pkg.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // An AAR whose manifest has no package, or has the app's own package, gets no R here.
            if (!m.find() || m.group(1).equals("com.selraria.sudachiemulator")) continue;
            // Libraries that share a package are merged into one R.
            Map<String, TreeSet<String>> types = packages.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(dir.resolve("R.txt"))) {
                String app = values.get(symbolKey(line));
                // Library symbols that the app's R.txt lacks are left out.
                if (app == null) continue;
                // The limit of four keeps an array value such as { 0x7f010001, 0x7f010002 } whole
                // in p[3]. p[0] is int or int[], p[1] the type and p[2] the name.
                String[] p = app.split(" ", 4);
                String decl = p[0].equals("int[]")
                        ? "public static final int[] " + p[2] + " = " + p[3] + ";"
                        : "public static final int " + p[2] + " = " + p[3] + ";";
                // Sorted maps and sets keep the output stable across runs, and a symbol listed
                // twice is written only once.
                types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(decl);
            }
        }
        for (Map.Entry<String, Map<String, TreeSet<String>>> e : packages.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n");
                for (String decl : t.getValue()) sb.append("        ").append(decl).append("\n");
                sb.append("    }\n");
            }
            // Package a.b.c is written to gen/a/b/c/R.java.
            Path file = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb.append("}\n").toString());
        }
    }

    static final List<String> NOISE = List.of("ResTable_typeSpec entry count inconsistent", "is beyond type entryCount",
            "is larger than entry count", "Package not found for resource #01");

    static List<String> output(List<String> cmd) throws Exception {
        // Errors are merged into the same stream, and all output is read before waitFor, so a full
        // pipe cannot stall the tool.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> lines = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))
                .lines().collect(Collectors.toList());
        // On a nonzero exit all captured lines go to stderr, and the message names only the first
        // two words of the command, such as failed: aapt package.
        if (p.waitFor() != 0) {
            lines.forEach(System.err::println);
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
        }
        return lines;
    }

    static void run(List<String> cmd) throws Exception {
        for (String line : output(cmd)) {
            // The NOISE filter applies only to echoing; output still returns every line.
            if (NOISE.stream().noneMatch(line::contains)) System.out.println(line);
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order lists children before their parents, so each folder is already empty
            // when it is deleted.
            for (Path p : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
