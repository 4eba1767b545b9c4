// Android steps of the Maven build (run by gmavenplus at generate-sources), in place of the Android Gradle plugin:
// 1. unpacks each AAR and puts its classes.jar (and libs/*.jar) on the compile and test class paths;
// 2. runs Debian's aapt over the app's and the AARs' resources, writing R for every package and the resources .ap_;
// 3. compiles native-lib (src/main/cpp) for the host JVM into target/native, with the development key;
// 4. writes Robolectric's test_config.properties;
// 5. links src/main/java/com and timeout into target/main-sources, the source root (the pom says why), and stubs/
//    into target/stub-sources, a test source root (the stand-ins are package stubs).
import groovy.xml.XmlSlurper
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def basedir = project.basedir
def main = new File(basedir, 'src/main')

def run(List<String> cmd) {
    def proc = cmd.execute()
    def out = new StringBuilder(), err = new StringBuilder()
    proc.waitForProcessOutput(out, err)
    [proc.exitValue(), out.toString() + err.toString()]
}

// 1. AARs
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def resDirs = [], packages = [], extraJars = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aars/${a.groupId}-${a.artifactId}-${a.version}")
    def res = new File(dir, 'res')
    if (!dir.exists()) {
        ant.unzip(src: a.file, dest: dir)
        // aapt v1 does not know <id name=".."/> in values files
        if (res.exists()) res.eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                def text = f.text
                def fixed = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                if (fixed != text) f.text = fixed
            }
        }
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) ant.zip(destfile: classes, whenempty: 'create') {}
    a.file = classes
    a.artifactHandler = handler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def lib = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name - '.jar'}", a.version, a.scope, 'jar', null, handler)
        lib.file = jar
        extraJars << lib
    }
    if (res.exists() && res.list().length > 0) resDirs << res
    def pkg = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    if (pkg && !(pkg in packages)) packages << pkg
}
project.artifacts.addAll(extraJars)

// 2. R and the resources .ap_. Framework attributes newer than the framework-res.apk (API 29) come from a small
// extending package declaring them at their real ids, read from android-all's android.R$attr.
def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def extra = new File(target, 'framework-extra')
def extraApk = new File(extra, 'extra.apk')
def frameworkRes = project.properties['framework.res']
def androidAll = project.artifacts.find { it.artifactId == 'android-all' }.file
def loader = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
def attrClass = loader.loadClass('android.R$attr')
def missing = new TreeSet<String>()
def buildExtra = {
    new File(extra, 'res/values').mkdirs()
    new File(extra, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    def attrs = missing.collect { n ->
        int id = attrClass.getField(n).getInt(null)
        "  <attr name=\"$n\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n" +
                "  <public type=\"attr\" name=\"$n\" id=\"0x${Integer.toHexString(id)}\"/>\n"
    }.join('')
    new File(extra, 'res/values/public.xml').text = "<resources>\n$attrs</resources>\n"
    def (code, out) = run(['aapt', 'package', '-f', '-x', '-M', "$extra/AndroidManifest.xml", '-S', "$extra/res",
                           '-I', frameworkRes, '-F', extraApk.path])
    if (code != 0) throw new RuntimeException("aapt (framework extras) failed:\n$out")
}
def aapt = {
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', "$main/AndroidManifest.xml",
               '-J', rDir.path, '-F', apk.path, '-I', frameworkRes]
    if (missing) cmd += ['-I', extraApk.path]
    cmd += ['-S', "$main/res"]
    resDirs.each { cmd += ['-S', it.path] }
    if (new File(main, 'assets').exists()) cmd += ['-A', "$main/assets"]
    cmd += ['--extra-packages', packages.findAll { it != 'com.db.apk' }.join(':')]
    run(cmd)
}
def (code, out) = aapt()
for (int round = 0; code != 0 && round < 5; round++) {
    def found = ((out =~ /No resource identifier found for attribute '([^']+)' in package 'android'/).collect { it[1] } +
            (out =~ /unable to find attribute android:(\w+)/).collect { it[1] }) as Set
    found.removeAll(missing)
    if (!found) break
    missing.addAll(found)
    buildExtra()
    (code, out) = aapt()
}
if (code != 0) throw new RuntimeException("aapt failed:\n$out")
project.addCompileSourceRoot(rDir.path)

// 3. native-lib for the host JVM
def nativeDir = new File(target, 'native')
nativeDir.mkdirs()
def javaHome = System.getProperty('java.home')
def (cc, ccOut) = run(['gcc', '-shared', '-fPIC', '-O2', "-I$javaHome/include", "-I$javaHome/include/linux",
                       "-DDEV_KEY=\"${project.properties['native.dev.key']}\"",
                       '-o', "$nativeDir/libnative-lib.so", "$main/cpp/native-lib.c"])
if (cc != 0) throw new RuntimeException("gcc (native-lib) failed:\n$ccOut")

// 4. Robolectric reads this from the test class path
def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=$main/AndroidManifest.xml\nandroid_resource_apk=$apk\nandroid_custom_package=com.db.apk\n"

// 5. the compiled part of src/main/java, and the stand-ins
def link = { String root, String name, String source ->
    def dir = new File(target, root)
    dir.mkdirs()
    def path = new File(dir, name).toPath()
    if (!java.nio.file.Files.exists(path, java.nio.file.LinkOption.NOFOLLOW_LINKS))
        java.nio.file.Files.createSymbolicLink(path, new File(basedir, source).toPath())
}
link('main-sources', 'com', 'src/main/java/com')
link('main-sources', 'timeout', 'src/main/java/timeout')
link('stub-sources', 'stubs', 'stubs')
project.addTestCompileSourceRoot(new File(target, 'stub-sources').path)
