/*
 * Exercises Main.main end to end through the current working directory. Each test writes a YAML
 * list of test entries to Main.TESTS_FILE and runs main with no arguments. It then checks either
 * the TEST_*.bat files left in that directory or the exception main throws.
 */
package dtq.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class MainTest {

    /**
     * Replaces the whole tests file with the given lines in UTF-8, so each test starts from its
     * own list only.
     */
    private static void writeTestsFile(String... lines) throws IOException {
        Files.write(Paths.get(Main.TESTS_FILE), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    @Test
    public void writesOneBatPerEntryAndRemovesOldOnes() throws IOException {
        // Plants a TEST_ file that no entry names, so its absence after the run shows main deletes
        // old outputs.
        Files.write(Paths.get("TEST_stale.bat"), "old".getBytes(StandardCharsets.UTF_8));
        writeTestsFile("tests:",
                "  - className: dtq.core.BuilderProcessorTest",
                "    sourceFolder: dtq-core",
                "    methodName: testBuild",
                "    comment: builder of the core",
                "  - className: dtq.core.BuilderProcessorTest",
                "    sourceFolder: dtq-core",
                "    methodName: testProcess",
                "  - className: dtq.processor.ProcessorIT",
                "    sourceFolder: dtq-processor",
                "    debug: true");

        Main.main(new String[0]);

        assertFalse(new File("TEST_stale.bat").exists());
        String[] generated = new File(".").list((dir, name) -> name.startsWith("TEST_"));
        // Sorting fixes the order, so index 0 is testBuild and index 2 is the ProcessorIT debug
        // entry.
        Arrays.sort(generated);
        assertEquals(Arrays.asList("TEST_dtq.core.BuilderProcessorTest_testBuild.bat",
                "TEST_dtq.core.BuilderProcessorTest_testProcess.bat", "TEST_dtq.processor.ProcessorIT_debug.bat"),
                Arrays.asList(generated));
        // An entry with a methodName uses -DskipUnitTests=false and appends #methodName, and its
        // comment becomes a second @rem line.
        assertEquals(Arrays.asList(
                "@rem generated .bat file to run test testBuild",
                "@rem builder of the core",
                "cd ../dtq-core",
                "mvn install -DskipUnitTests=false -Dit.test=dtq.core.BuilderProcessorTest.java#testBuild",
                "pause"), Files.readAllLines(Paths.get(generated[0])));
        // With debug set and no methodName, the file ends in _debug and the header prints null.
        // The command enables integration tests and adds the failsafe debug flag.
        assertEquals(Arrays.asList(
                "@rem generated .bat file to run test null",
                "cd ../dtq-processor",
                "mvn install -DskipIntegrationTests=false -Dit.test=dtq.processor.ProcessorIT.java -Dmaven.failsafe.debug",
                "pause"), Files.readAllLines(Paths.get(generated[2])));
    }

    @Test
    public void classNameEndingInNeitherTestNorItStopsTheRun() throws IOException {
        writeTestsFile("tests:",
                "  - className: dtq.core.BuilderProcessor",
                "    sourceFolder: dtq-core");

        // The class name ends in neither Test nor IT, so main throws a RuntimeException whose
        // message carries the full name.
        RuntimeException e = assertThrows(RuntimeException.class, () -> Main.main(new String[0]));
        assertEquals("Bad name of test: dtq.core.BuilderProcessor", e.getMessage());
    }
}
