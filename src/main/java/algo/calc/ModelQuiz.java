package algo.calc;

/**
 * A problem with one number hidden: 'x' hides num_a, 'y' num_b and 'z' the result. The options
 * hold the hidden number.
 */
public class ModelQuiz extends ModelProblem {
    public char which_num;
}
