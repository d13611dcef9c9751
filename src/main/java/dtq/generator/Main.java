/*
 * Regenerates the test-running .bat scripts in the working directory: it deletes every file there
 * whose name starts with Test.PREFIX, then reads tests.yaml into a Tests object through SnakeYAML
 * and has it write one script per entry.
 */
package dtq.generator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

public class Main {

    public static final String EXT = ".bat";

    public static final String TESTS_FILE = "tests.yaml";

    public static void main(String[] args) throws FileNotFoundException {
        File[] files = (new File(".")).listFiles();
        // Deleting comes before loading so that scripts for entries dropped from the YAML do not
        // remain; a failed delete is only reported.
        if( files != null) {
            for (File f: files) {
                if (f.getName().startsWith(Test.PREFIX)) {
                    if (!f.delete()) {
                        System.out.println("File was not deleted but that's not too big issue");
                    }
                }
            }
        }
        InputStream inputStream = new FileInputStream(TESTS_FILE);
        Yaml yaml = new Yaml(new Constructor(Tests.class));
        Tests tests = yaml.load(inputStream);
        tests.generateBats();
    }
}
