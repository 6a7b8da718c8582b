package algo.calc;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Makes problems of a type (0 add, 1 subtract, 2 multiply, 3 divide) at a level (0 easy, 1 medium,
 * 2 hard). Every answer is a whole number from 0 up: a difference never goes below 0 and a
 * division is exact and never by 0.
 */
public class ProblemGenerator {
    /**
     * Largest number added or subtracted, by level.
     */
    private static final int[] MAX_TERM = {10, 20, 50};
    /**
     * Largest factor, divisor or quotient, by level.
     */
    private static final int[] MAX_FACTOR = {5, 10, 12};

    public ModelProblem next_problem(int type, int level) {
        ModelProblem model = new ModelProblem();
        fill(model, type, level);
        model.options = options(model.result);
        return model;
    }

    public ModelQuiz quiz_problem(int type, int level) {
        ModelQuiz model = new ModelQuiz();
        fill(model, type, level);
        model.which_num = "xyz".charAt(RandomInts.generate_random_int(0, 2));
        int hidden = model.which_num == 'x' ? model.num_a
                : model.which_num == 'y' ? model.num_b : model.result;
        model.options = options(hidden);
        return model;
    }

    /**
     * Factors, divisors and quotients start at 1, so a hidden number is never left open, as
     * "0 x ? = 0" would be.
     */
    private void fill(ModelProblem model, int type, int level) {
        int max_term = MAX_TERM[level];
        int max_factor = MAX_FACTOR[level];
        model.type = type;
        switch (type) {
            case 0:
                model.num_a = RandomInts.generate_random_int(0, max_term);
                model.num_b = RandomInts.generate_random_int(0, max_term);
                model.result = model.num_a + model.num_b;
                break;
            case 1:
                model.num_a = RandomInts.generate_random_int(0, max_term);
                model.num_b = RandomInts.generate_random_int(0, model.num_a);
                model.result = model.num_a - model.num_b;
                break;
            case 2:
                model.num_a = RandomInts.generate_random_int(1, max_factor);
                model.num_b = RandomInts.generate_random_int(1, max_factor);
                model.result = model.num_a * model.num_b;
                break;
            case 3:
                model.num_b = RandomInts.generate_random_int(1, max_factor);
                model.result = RandomInts.generate_random_int(1, max_factor);
                model.num_a = model.num_b * model.result;
                break;
        }
    }

    /**
     * The answer and three other values near it, none below 0, in random order.
     */
    private ArrayList<Integer> options(int answer) {
        ArrayList<Integer> options = new ArrayList<>();
        options.add(answer);
        while (options.size() < 4) {
            int option = answer + RandomInts.generate_random_int(-5, 5);
            if (option >= 0 && !options.contains(option))
                options.add(option);
        }
        Collections.shuffle(options);
        return options;
    }
}
