/*
 * Adds nothing to ExampleCarZero; Gson fills it from the same JSON keys through the inherited
 * fields.
 */
package shm.rohamweb.carap.Example;

public class ExampleCarZero2 extends ExampleCarZero {
}
