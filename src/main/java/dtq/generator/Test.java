/*
 * Holds one YAML entry (a test class, an optional method and a debug flag) and turns it into a
 * Windows batch script. generateBat names the file from these fields, then generateBody writes a
 * comment, a cd into the source folder, one mvn install command and a pause. The test type, taken
 * from the class name's suffix, chooses both the skip-flag override and the debug property.
 */
package dtq.generator;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class Test {

    private String methodName;

    //source folder name without .. since .. is added automatically (e.g. dtq-core dtq-processor)
    private String sourceFolder;

    //e.g. dtq.core.BuilderProcessorTest
    private String className;

    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isDebug() {
        return debug;
    }

    private boolean debug = false;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSourceFolder() {
        return sourceFolder;
    }

    public void setSourceFolder(String sourceFolder) {
        this.sourceFolder = sourceFolder;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }


    @Override
    public String toString() {
        return "Test of " + className +
               (methodName == null ? "" : (" of method " + methodName)) +
               " in folder " + sourceFolder +
               (debug ? " will be debugged" : "");
    }

    /**
     * For className dtq.core.BuilderProcessorTest, methodName foo and debug on, this gives
     * TEST_dtq.core.BuilderProcessorTest_foo_debug.bat; Main relies on the leading PREFIX to find
     * and delete old scripts.
     */
    private String createFileName() {
        return PREFIX + getClassName() + (getMethodName() == null ? "" : "_" + getMethodName()) + (debug ? DEBUG : "") + Main.EXT;
    }

    /**
     * A RuntimeException from getTestType is not caught here, so a bad class name propagates out
     * after the output file has already been opened.
     */
    public void generateBat() {
        String filename = createFileName();
        try {
            PrintStream ps = new PrintStream(new FileOutputStream(filename));
            generateBody(ps);
            ps.close();
        } catch (FileNotFoundException e) {
            System.err.println("Cannot write to file " + filename);
            e.printStackTrace();
        }
    }

    public static final String PREFIX = "TEST_";
    public static final String DEBUG = "_debug";

    private void generateBody(PrintStream ps) {
        ps.println(getBatComment());
        // The path is relative, so the script expects to be run from a folder that sits beside the
        // source folder.
        ps.println("cd ../" + getSourceFolder());
        ps.println(getWholeCommand());
        ps.println("pause");
    }

    private String getWholeCommand() {
        // Continuing the example, this gives mvn install -DskipUnitTests=false
        // -Dit.test=dtq.core.BuilderProcessorTest.java#foo -Dmaven.surefire.debug; every piece but
        // the class command carries its own spacing.
        return getMainCommand() + getNoSkipTests() + getClassCommand() + ( debug ? (" " + getDebugCommand()) : "");
    }

    private String getClassCommand() {
        return "-Dit.test=" + getClassName() + ".java" + (getMethodName() == null ? "" : "#" + getMethodName());
    }

    private String getDebugCommand() {
        switch (getTestType()) {
            case INTEGRATION:
                return "-Dmaven.failsafe.debug";
            case UNIT:
                return "-Dmaven.surefire.debug";
            default:
                throw new RuntimeException("Bad test type");
        }
    }

    private String getMainCommand() {
        return "mvn install ";
    }

    private String getNoSkipTests() {
        switch (getTestType()) {
            case INTEGRATION:
                return "-DskipIntegrationTests=false ";
            case UNIT:
                return "-DskipUnitTests=false ";
            default:
                throw new RuntimeException("Bad test type");
        }
    }

    /**
     * Only the simple name after the last dot is checked. A suffix IT means an integration test,
     * Test means a unit test, and anything else throws, so the default branches in the callers are
     * never reached.
     */
    private TestType getTestType() {
        String[] pieces = getClassName().split("\\.");
        String lastPart = pieces[pieces.length - 1];
        if (lastPart.endsWith("IT")) {
            return TestType.INTEGRATION;
        }
        if (lastPart.endsWith("Test")) {
            return TestType.UNIT;
        }
        throw new RuntimeException("Bad name of test: " + getClassName());
    }

    private String getBatComment() {
        // A non-null comment becomes a second @rem line, so the batch script does not execute its
        // text.
        return "@rem generated .bat file to run test " + getMethodName() + (getComment() == null ? "" : ("\n@rem " + getComment()));
    }
}
