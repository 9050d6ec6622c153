/*
 * Reads the jar named by the first argument entry by entry, passes each class file through an ASM
 * remapper that strips the org/jetbrains/kotlin/ prefix from shaded intellij names, and writes
 * every file under the directory named by the second argument. It then writes the compiler-plugin
 * service file that names SyntheticsRegistrar.
 */
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Copies a compiler-plugin jar built for kotlin-compiler-embeddable into a directory, moving its shaded
 *  org.jetbrains.kotlin.com.intellij references back to com.intellij so that kotlin-compiler can load it. */
public class Relocate {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[1]);
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                // For example, org/jetbrains/kotlin/com/intellij/mock/MockProject becomes
                // com/intellij/mock/MockProject, and other names pass through unchanged.
                return name.startsWith("org/jetbrains/kotlin/com/intellij/") ? name.substring("org/jetbrains/kotlin/".length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // The jar's own registrar service entry is skipped because its replacement is
                // written after the loop.
                if (e.isDirectory() || e.getName().endsWith("services/org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar")) continue;
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassWriter w = new ClassWriter(0);
                    // With flags 0, frames and stack sizes are copied rather than recomputed,
                    // since renaming types leaves them valid.
                    new ClassReader(bytes).accept(new ClassRemapper(w, remapper), 0);
                    bytes = w.toByteArray();
                }
                Path p = out.resolve(e.getName());
                // Entries can sit in nested folders that do not exist yet.
                Files.createDirectories(p.getParent());
                Files.write(p, bytes);
            }
        }
        Path services = out.resolve("META-INF/services/org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar");
        Files.write(services, "org.jetbrains.kotlin.android.synthetic.SyntheticsRegistrar\n".getBytes());
    }
}
