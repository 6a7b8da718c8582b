/*
 * Checks the generator by sampling, because it draws its numbers at random. For every level and
 * type it draws many problems and asserts the arithmetic, the non-negative values and the four
 * options. It then checks that quizzes hide each of the three numbers, that the largest added term
 * grows with the level, and that the random helper reaches both ends of its range.
 */
package algo.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;

/**
 * The arithmetic rules the games rest on.
 */
public class ProblemGeneratorTest {
    private final ProblemGenerator generator = new ProblemGenerator();

    @Test
    public void problemsAreRightWholeAndOfferTheAnswer() {
        // Levels 0 to 2 and types 0 to 3 cover every entry of the generator's level tables and
        // every case of its type switch.
        for (int level = 0; level <= 2; level++) {
            for (int type = 0; type <= 3; type++) {
                for (int n = 0; n < 300; n++) {
                    ModelProblem model = generator.next_problem(type, level);
                    assertEquals(type, model.type);
                    assertTrue(model.num_a >= 0 && model.num_b >= 0 && model.result >= 0);
                    switch (type) {
                        case 0: assertEquals(model.num_a + model.num_b, model.result); break;
                        case 1: assertEquals(model.num_a - model.num_b, model.result); break;
                        case 2: assertEquals(model.num_a * model.num_b, model.result); break;
                        case 3:
                            // A division must be by a nonzero number and exact: num_a equals num_b
                            // times result, for example 12 = 3 x 4.
                            assertTrue(model.num_b > 0);
                            assertEquals(model.num_a, model.num_b * model.result);
                            break;
                    }
                    assertOptions(model, model.result);
                }
            }
        }
    }

    @Test
    public void quizOffersTheHiddenNumber() {
        HashSet<Character> hidden = new HashSet<>();
        for (int type = 0; type <= 3; type++) {
            for (int n = 0; n < 300; n++) {
                ModelQuiz model = generator.quiz_problem(type, 1);
                hidden.add(model.which_num);
                // The answer to look for is the number that which_num hides: x hides num_a, y
                // hides num_b and z hides the result.
                assertOptions(model, model.which_num == 'x' ? model.num_a
                        : model.which_num == 'y' ? model.num_b : model.result);
            }
        }
        // Across 1200 draws, x, y and z must each show up at least once, since each is picked with
        // one chance in three.
        assertEquals(3, hidden.size());
    }

    @Test
    public void harderLevelsReachLargerNumbers() {
        int[] largest = new int[3];
        for (int level = 0; level <= 2; level++)
            for (int n = 0; n < 300; n++)
                largest[level] = Math.max(largest[level], generator.next_problem(0, level).num_a);
        // Needs strict growth: the biggest num_a at level 1 must beat level 0's, whose cap is 10,
        // and level 2, capped at 50, must beat level 1, capped at 20.
        assertTrue(largest[0] < largest[1] && largest[1] < largest[2]);
    }

    @Test
    public void randomIntsReachBothEndsAndNothingOutside() {
        HashSet<Integer> seen = new HashSet<>();
        for (int n = 0; n < 1000; n++)
            seen.add(RandomInts.generate_random_int(0, 3));
        // Both ends, 0 and 3, must appear and nothing else may, which checks that min +
        // nextInt(max - min + 1) includes both ends.
        assertEquals(new HashSet<>(java.util.Arrays.asList(0, 1, 2, 3)), seen);
    }

    private static void assertOptions(ModelProblem model, int answer) {
        assertEquals(4, model.options.size());
        // Converting the list to a set and still counting four checks that no option repeats.
        assertEquals(4, new HashSet<>(model.options).size());
        assertTrue(model.options.contains(answer));
        for (int option : model.options)
            assertTrue(option >= 0);
    }
}
