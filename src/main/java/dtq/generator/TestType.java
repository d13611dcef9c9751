/*
 * Kind of test, inferred from the class name suffix, selecting Maven flags.
 */
package dtq.generator;

public enum TestType { INTEGRATION, UNIT }
