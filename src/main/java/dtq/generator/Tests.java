/*
 * Root object that SnakeYAML fills from tests.yaml through setTests; generateBats then writes one
 * script per listed test, in list order.
 */
package dtq.generator;

import java.util.LinkedList;
import java.util.List;

public class Tests {

    private List<Test> tests = new LinkedList<>();

    public void setTests(List<Test> tests) {
        this.tests = tests;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Tests: \n");
        for (Test t: tests) {
            sb.append(t).append("\n");
        }
        return sb.toString();
    }

    public void generateBats() {
        // An empty tests key in the YAML makes SnakeYAML pass null to setTests, which is why this
        // check is needed.
        if (tests != null) {
            for (Test t : tests) {
                t.generateBat();
            }
        }
    }
}
