/*
 * Pairs an int img with a ModelProblem, plus flags that start with alive true and selected false.
 */
package algo.models;

import algo.calc.ModelProblem;

public class ModelMatch {

    public int img;
    public boolean alive = true;
    public boolean selected = false;
    public ModelProblem problem;

    public ModelMatch(int img, ModelProblem problem) {
        this.img = img;
        this.problem = problem;
    }
}
