package algo.calc;

import java.util.ArrayList;

/**
 * One problem "num_a op num_b = result" with four answer options.
 */
public class ModelProblem {
    /**
     * Operation: 0 add, 1 subtract, 2 multiply, 3 divide.
     */
    public int type;
    public int num_a;
    public int num_b;
    public int result;
    /**
     * Four different values, one of them the answer.
     */
    public ArrayList<Integer> options = new ArrayList<>();
    /**
     * Wrong picks so far on this problem.
     */
    public int attempt = 0;
    /**
     * Set once this problem is tallied, so taps before the next one is shown count nothing.
     */
    public boolean answered = false;
}
