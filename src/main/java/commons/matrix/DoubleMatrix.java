package commons.matrix;

/**
 * A Matrix whose values are doubles; the shared statistics in Matrix take its rows and columns
 * as they are. T is the concrete matrix type.
 */
public abstract class DoubleMatrix<T extends DoubleMatrix<T>> extends Matrix<T> {

	protected DoubleMatrix() {
	}

	protected DoubleMatrix(int numOfRows, int numOfCols) {
		super(numOfRows, numOfCols);
	}

	// a uniform random value in [min, max)
	protected double setRandomValue(double min, double max) {
		return min + RAND.nextDouble() * (max - min);
	}

	public abstract T addConstToValues(double constant);

	public abstract void addConstToValuesInplace(double constant);

	public abstract T multiplyValuesByConstant(double constant);

	public abstract void multiplyValuesByConstInPlace(double constant);

	public abstract double[] getCol(int colIndex);

	public abstract double[] getRow(int rowIndex);

	public abstract double[][] getData();

	public abstract double[] getEntriesValues();

	public abstract T getEntriesWithValueAboveThresh(double threshold);

	public abstract double getEntryValue(int row, int col);

	public abstract void setEntryValue(int row, int col, double value);

	public abstract void setEntriesValues(int[] rows, int[] cols, double[] values);

	public abstract void setRowWithValues(int rowIndex, double[] values);
}
