/*
 * Narrows Matrix to long values: its statistics helpers copy long arrays into new double arrays
 * and call Matrix's double versions, and the long operations and storage are left to a concrete
 * subclass.
 */
package commons.matrix;

/**
 * A Matrix whose values are longs. T is the concrete matrix type.
 */
public abstract class LongMatrix<T extends LongMatrix<T>> extends Matrix<T> {

	protected LongMatrix() {
	}

	protected LongMatrix(int numOfRows, int numOfCols) {
		super(numOfRows, numOfCols);
	}

	// a uniform random value in [min, max]
	protected long setRandomValue(long min, long max) {
		// The bound of nextLong is exclusive, hence max + 1: min 1 and max 3 draw from 1..3; min
		// must not exceed max, and max must be below Long.MAX_VALUE, else the bound is not above
		// the origin and nextLong throws.
		return RAND.nextLong(min, max + 1);
	}

	protected double arrayMeanValue(long[] values) {
		return arrayMeanValue(toDoubles(values));
	}

	protected double angleCosineSingle(long[] a, long[] b, double[] weightsA, double[] weightsB) {
		return angleCosineSingle(toDoubles(a), toDoubles(b), weightsA, weightsB);
	}

	protected double pearsonSingle(long[] a, long[] b, double[] weightsA, double[] weightsB, double meanA, double meanB) {
		return pearsonSingle(toDoubles(a), toDoubles(b), weightsA, weightsB, meanA, meanB);
	}

	private static double[] toDoubles(long[] values) {
		double[] toret = new double[values.length];
		for (int i=0; i<values.length; i++)
			toret[i] = values[i];
		return toret;
	}

	public abstract T addConstToValues(long constant);

	public abstract void addConstToValuesInplace(long constant);

	public abstract T multiplyValuesByConstant(long constant);

	public abstract void multiplyValuesByConstInPlace(long constant);

	public abstract long[] getCol(int colIndex);

	public abstract long[] getRow(int rowIndex);

	public abstract long[][] getData();

	public abstract long[] getEntriesValues();

	public abstract T getEntriesWithValueAboveThresh(long threshold);

	public abstract long getEntryValue(int row, int col);

	public abstract void setEntryValue(int row, int col, long value);

	public abstract void setEntriesValues(int[] rows, int[] cols, long[] values);

	public abstract void setRowWithValues(int rowIndex, long[] values);
}
