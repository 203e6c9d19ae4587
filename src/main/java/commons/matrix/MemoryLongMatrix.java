package commons.matrix;

/*
 * class implement the Matrix interface with values of long type
 */

public class MemoryLongMatrix extends LongMatrix<MemoryLongMatrix>  {
	// members
	// -------
	// org.apache.commons.logging.Log - commons logger
	// Matrix class logger , used to write information to the log
	
	private static final org.apache.commons.logging.Log logger = org.apache.commons.logging.LogFactory.getLog(MemoryLongMatrix.class);
	// long[][] - the actual data of the matrix is saved in here
	private long[][] data;
	// double[][] - the weights (and availability) of the matrix are saved in here
	private double[][] weight;

		
	// constructors
	// ------------
	
	// Matrix() - constructor
	// Constructs the Matrix class
	// Allocates an array of size [numOfRows]*[numOfCols]
	// initialize all values in the matrix to zero
	public MemoryLongMatrix(int numOfRows, int numOfCols) {
		// The weight array must be allocated before line 33 fills it. Every cell starts with value
		// 0 and weight 1.
		super(numOfRows, numOfCols);
		data = new long[this.numOfRows][this.numOfCols];
		weight = new double[this.numOfRows][this.numOfCols];
		setAllCellsToConst(data, 0L);
		setAllWeightsToConst(1d);
	}
	
	// Matrix() - constructor
	// Constructs the Matrix class
	// Allocates an array of size [numOfRows]*[numOfCols]
	// randomly set all the values between the minimum and the maximum
	public MemoryLongMatrix(int numOfRows, int numOfCols, long min, long max) {
		// Delegates first so that data and weight exist with all weights 1 before the cells are
		// filled by setRandomValue(min, max).
		this(numOfRows, numOfCols);
		for (int r=0; r<this.numOfRows; r++)
			for (int c=0; c<this.numOfCols; c++)
				 data[r][c] = setRandomValue(min, max);
	}
	
	// Matrix() - constructor
	// Constructs the Matrix class 
	// Save the new array into data
	// weight = 1 if existing data
	public MemoryLongMatrix (long[][] data) {
		// On null input, data and weight are never assigned. On zero rows, only numOfRows is set
		// and the array is not kept.
		if (data != null) {
			this.numOfRows= data.length;
			if (this.numOfRows > 0) {
				// The width is read from row 0 only, so every row is taken to have that length.
				this.numOfCols = data[0].length;
				this.numOfEntries= this.numOfRows * this.numOfCols;
				// The caller's array is kept, not copied, so later writes on either side show in
				// both.
				this.data = data;
				weight = new double[this.numOfRows][this.numOfCols];
				setAllWeightsToConst(1d);
			} else {
				this.numOfRows = 0;
			}
		}
	}

	// Matrix() - constructor
	// Constructs the Matrix class 
	// Save the new magnitude array into matrix and a new weight array into weight
	public MemoryLongMatrix(long[][] values, double[][] weight) {
		// The given weights replace the default all-1 weights only when both arrays are non-empty
		// and match in shape. They are then kept by reference.
		this(values);
		if (WeightsUtil.isSameDimension(values, weight))
			this.weight = weight;
	}
	
	// perform matrix add. all matrix's entries will be a[i][j] = a[i][j]+b[i][j]
	@Override
	public void add(MemoryLongMatrix matrix) {
		if (canUseBasicMethods(matrix)) {
			for (int r=0; r<numOfRows; r++)
				for (int c=0; c<numOfCols; c++)
					data[r][c] += matrix.data[r][c];
		} else {
			logger.warn("Matrices must be in the same size in order to use add method");
		}
	}

	// adds a constant to the values of Matrix
	// the actual values of matrix are not being affected 
	@Override
	public MemoryLongMatrix addConstToValues(long constant) {
		// Works on a clone, so this matrix keeps its values and weights.
		MemoryLongMatrix matrix = cloneMemoryMatrixLong();
		matrix.addConstToValuesInplace(constant);
		return matrix;
	}

	@Override
	public void addConstToValuesInplace(long constant) {
		for (int r=0; r<numOfRows; r++)
			for (int c=0; c<numOfCols; c++)
				data[r][c] += constant;
	}
	
	public MemoryLongMatrix cloneMemoryMatrixLong() {
		// Returns null instead of a matrix, so callers of the copying methods get null back too.
		if (this.data == null) {
			logger.warn("The Data of the matrix is null, can't perform clone");
			return null;
		}
		long[][] values = new long[numOfRows][numOfCols];
		double[][] weights = null;
		if (weight != null) {
			weights = new double[numOfRows][numOfCols];
			for (int r=0; r<numOfRows; r++) {
				// Each row is copied, so the clone shares no arrays with this matrix.
				System.arraycopy(data[r], 0, values[r], 0, numOfCols);
				System.arraycopy(weight[r], 0, weights[r], 0, numOfCols);
			}
		} else {
			for (int r=0; r<numOfRows; r++)
				System.arraycopy(data[r], 0, values[r], 0, numOfCols);
		}
		// When weights is null, the constructor gives the clone weights of 1 in every cell.
		return new MemoryLongMatrix(values,weights);
	}
	
	// ---------------------------------------------------------------------------------
	@Override
	public double[] col2AllColsAngleCosine(int firstColIndex) {
		double[] angleCosDiff = new double[numOfCols];
		long[] col1 = getCol(firstColIndex);
		double[] colW1 = getColOfWeights(firstColIndex);
		for (int c=0; c<numOfCols; c++)
			angleCosDiff[c] = angleCosineSingle(col1, getCol(c), colW1, getColOfWeights(c));
		return angleCosDiff;
	}


	@Override
	public double[] col2AllColsPearsonCorrelation(int firstColIndex) {
		double[] pearson = new double[numOfCols];
		long[] col1 = getCol(firstColIndex);
		double[] colW1 = getColOfWeights(firstColIndex);
		// The first column's mean does not change, so it is computed once outside the loop.
		double col1Mean = arrayMeanValue(col1);
		long[] col2;
		for (int c=0; c<numOfCols; c++) {
			col2 = getCol(c);
			pearson[c] = pearsonSingle(col1, col2, colW1, getColOfWeights(c), col1Mean, arrayMeanValue(col2));
		}
		return pearson;
	}

	@Override
	public double col2ColAngleCosine(int firstCol, int secondCol) {
		return angleCosineSingle(getCol(firstCol), getCol(secondCol),getColOfWeights(firstCol), getColOfWeights(secondCol));
	}

	@Override
	public double col2ColPearsonCorrelation(int firstCol, int secondCol) {
		long[] col1 = getCol(firstCol);
		long[] col2 = getCol(secondCol);
		return pearsonSingle(col1, col2, getColOfWeights(firstCol), getColOfWeights(secondCol), arrayMeanValue(col1), arrayMeanValue(col2));
	}
	
	// creates a new matrix
	// cells in the new matrix has the absolute value of the origin matrix
	@Override
	public MemoryLongMatrix getAbsValues() {
		long[][] absValues = new long[numOfRows][numOfCols];
		for (int r=0; r<numOfRows; r++)
			for(int c=0; c<numOfCols; c++)
				absValues[r][c] = data[r][c] >= 0 ? data[r][c] : -data[r][c];
		// The result has fresh weights of 1; this matrix's weights are not carried over.
		return new MemoryLongMatrix(absValues);
	}

	@Override
	public long[] getCol(int index) {
		long[] col = new long[numOfRows];
		for (int r=0; r<numOfRows; r++)
			col[r] = data[r][index];
		return col;
	}
	
	@Override
	public double[] getColOfWeights(int index) {
		return WeightsUtil.getCol(weight, index);
	}

	@Override
	public long[][] getData() {
		// Returns the internal array, so writes through it change this matrix.
		return this.data;
	}

	@Override
	public long[] getEntriesValues() {
		throw new java.lang.UnsupportedOperationException();
	}

	public MemoryLongMatrix getEntriesWithValueAboveThresh(double threshold) {
		throw new java.lang.UnsupportedOperationException();
	}
	@Override
	public MemoryLongMatrix getEntriesWithValueAboveThresh(long threshold) {
		throw new java.lang.UnsupportedOperationException();
	}
	
	@Override
	public long getEntryValue(int x, int y) {
		return data[x][y];
	}
	
	@Override
	public double getEntryWeight(int x, int y) {
		return WeightsUtil.getEntry(weight, x, y);
	}
	
	// get the mean different between given matrix and this matrix
	// return Double.MIN_NORMAL if given matrix don't have the same dimensions
	// mean different is computed by looking at each entrie's distance between the two matrices 
	// and then by calculating the mean of all the entries
	@Override
	public double getMeanAbsoluteDiff(MemoryLongMatrix matrix) {
		if (canUseBasicMethods(matrix)) {
			double valueDif = 0;
			double diff;
			for (int r=0; r<numOfRows; r++)
				for (int c=0; c<numOfCols; c++) {
					// The difference is taken in long and only then widened to double.
					diff = data[r][c] - matrix.data[r][c];
					valueDif += (diff < 0) ? -diff : diff;
				}
			// Divides by all cells, e.g. a 2x2 with absolute differences summing to 8 gives 2.0.
			return valueDif/(numOfRows*numOfCols);
		} else {
			logger.warn("Matrices must be in the same size in order to use getMeanAbsoluteDiff method");
			return Double.MIN_NORMAL;
		}
	}

	// return the mean value of the magnitudes of all the matrix
	@Override
	public double getMeanValue() {
		long valueSum = 0L;
		for (int r=0; r<numOfRows; r++)
			for (int c=0; c<numOfCols; c++)
				valueSum += data[r][c];
		// Divides by numOfEntries, e.g. cells 1, 2, 3, 4 give 10 / 4 = 2.5.
		return (valueSum / (double)numOfEntries);
	}

	// return the norm of the matrix
	@Override
	public double getNormValue() {
		double valueSum = 0d;
		for (int r=0; r<numOfRows; r++)
			for (int c=0; c<numOfCols; c++)
				valueSum += Math.pow(data[r][c], 2d);
		return (Math.sqrt(valueSum));
	}
	
	/**
	 * 
	 * @param m2
	 * @return Root Mean Square Diff between `this` and `m2`
	 */
	@Override
	public double getRootMeanSquareDiff(MemoryLongMatrix m2) {
		// Returns -1 for a null or differently sized matrix. A real result is never negative, so
		// -1 tells the two apart.
		if (m2==null || numOfRows != m2.numOfRows || numOfCols != m2.numOfCols) {
			logger.error("Matrices must be in the same size in order to compute getRootMeanSquareDiff");
			return -1d;
		}
		double sum = 0d;
		for (int r=0; r<numOfRows; r++)
			for (int c=0; c<numOfCols; c++)
				sum += Math.pow(data[r][c] - m2.data[r][c], 2d);
		// Worked example: a 1x2 with differences 1 and 3 gives sqrt((1 + 9) / 2) = sqrt(5), about
		// 2.236.
		return Math.sqrt(sum / numOfEntries);
	}

	@Override
	public long[] getRow(int index) {
		if (index<0 || index >= this.numOfRows) {
			logger.error("row number is out of matrix bounds");
			return null;
		}
		// Returns the live row, not a copy. An index out of range gives null.
		return this.data[index];
	}

	@Override
	public double[] getRowOfWeights(int index) {
		return WeightsUtil.getRow(weight, index);
	}

	@Override
	public double getStdDevValue() { 
		return getStdDevValue(getMeanValue());
	}

	@Override
	public double getStdDevValue(double meanValue) {
		double valueSum = 0d;
		for (int r=0; r<numOfRows; r++)
			for (int c=0; c<numOfCols; c++)
				valueSum += Math.pow(data[r][c] - meanValue, 2d);
		// Divides by N, not N - 1, e.g. cells 1 and 3 with mean 2 give sqrt((1 + 1) / 2) = 1.
		return Math.sqrt(valueSum / numOfEntries);
	}

	@Override
	public double getSumWeight() {
		return WeightsUtil.getSumWeight(weight);
	}

	@Override
	public int[][] getValuedEntriesIndices() {
		throw new java.lang.UnsupportedOperationException();
	}
	
	public double[][] getWeight() {
		// Returns the live weight array, not a copy.
		return weight;
	}
	
	// get another matrix and return their product as a new matrix
	// each entry will be equal to the sum over z of a[r][z]*b[z][c]
	@Override
	public MemoryLongMatrix multiply(MemoryLongMatrix matrix) {
		if (canMultiplyMatrix(matrix)) {
				// The result is filled only when canMultiplyMatrix accepts the pair. It is rows of
				// this by columns of matrix, and its weights are all 1.
				long[][] multipliedMat = new long[this.numOfRows][matrix.numOfCols];
				for (int r=0; r<this.numOfRows; r++) {
					for(int c=0; c<matrix.numOfCols; c++)
						for (int z=0; z<matrix.numOfRows;z++)
							multipliedMat[r][c] += this.data[r][z] * matrix.data[z][c];
				}
				return new MemoryLongMatrix(multipliedMat);
		} else {
			logger.warn("Multiplation failed. The number of columns on matrix A is not the same as the number of rows of matrix B");
			return null;
		}
	}

	public MemoryLongMatrix multiplyValuesByConstant(double constant) {
		MemoryLongMatrix matrix = cloneMemoryMatrixLong();
		matrix.multiplyValuesByConstInPlace(constant);
		return matrix;
	}

	@Override
	public MemoryLongMatrix multiplyValuesByConstant(long constant) {
		MemoryLongMatrix matrix = cloneMemoryMatrixLong();
		matrix.multiplyValuesByConstInPlace(constant);
		return matrix;
	}

	/**
	 * The compound *= casts each product back to long, which truncates toward zero, e.g. 5 * 0.5 =
	 * 2.5 is stored as 2.
	 */
	public void multiplyValuesByConstInPlace(double constant) {
		for (int r=0; r<numOfRows; r++)
			for (int c=0; c<numOfCols; c++)
				data[r][c] *= constant;
	}
	
	@Override
	public void multiplyValuesByConstInPlace(long constant) {
		for (int r=0; r<numOfRows; r++)
			for (int c=0; c<numOfCols; c++)
				data[r][c] *= constant;
	}

	@Override
	public MemoryLongMatrix multiplyWeightsByConst(double constant) {
		MemoryLongMatrix matrix = cloneMemoryMatrixLong();
		matrix.multiplyWeightsByConstInplace(constant);
		return matrix;
	}

	@Override
	public void multiplyWeightsByConstInplace(double constant) {
		WeightsUtil.multiplyValuesByConstInPlace(weight, constant);
	}

	@Override
	public double[] row2AllRowsAngleCosine(int firstRow) {
		double[] angleCosDiff = new double[numOfRows];
		long[] row1 = getRow(firstRow);
		double[] rowW1 = getRowOfWeights(firstRow);
		for (int r=0; r<numOfRows; r++)
			angleCosDiff[r] = angleCosineSingle(row1, getRow(r), rowW1, getRowOfWeights(r));
		return angleCosDiff;
	}
	
	@Override
	public double[] row2AllRowsPearsonCorrelation(int firstRow) {
		double[] pearson = new double[numOfRows];
		long[] row1 = getRow(firstRow);
		double[] rowW1 = getRowOfWeights(firstRow);
		double row1Mean = arrayMeanValue(row1);
		long[] row2;
		for (int r=0; r<numOfRows; r++) {
			row2 = getRow(r);
			pearson[r] = pearsonSingle(row1, row2, rowW1, getRowOfWeights(r), row1Mean, arrayMeanValue(row2));
		}
		return pearson;
	}
	@Override
	public double row2RowAngleCosine(int firstRow,  int secondRow) {
		return angleCosineSingle(getRow(firstRow), getRow(secondRow) ,getRowOfWeights(firstRow), getRowOfWeights(secondRow));
	}

	@Override
	public double row2RowPearsonCorrelation(int firstRow,  int secondRow) {
		long[] row1 = getRow(firstRow);
		long[] row2 = getRow(secondRow);
		return pearsonSingle(row1, row2, getRowOfWeights(firstRow), getRowOfWeights(secondRow), arrayMeanValue(row1), arrayMeanValue(row2));
	}
	
	private void setAllCellsToConst(long[][] data, long constant) {
		// Uses row 0's length for every row, so the array must be rectangular.
		for (int r=0; r<data.length; r++)
			for (int c=0; c<data[0].length; c++)
				data[r][c] = constant;
	}

	@Override
	public void setAllValuesFromOtherMatrix(MemoryLongMatrix matrix) {
		// Copies through getEntryValue and setEntryValue, so only the values change; the weights
		// stay as they are.
		if (this.numOfRows == matrix.getNumberOfRows() && this.numOfCols == matrix.getNumberOfCols()) {
			for (int r=0; r<numOfRows; r++)
				for (int c=0; c<numOfCols; c++)
					setEntryValue(r, c, matrix.getEntryValue(r, c));
		} else {
			logger.warn("Matrices must be in the same size");
		}
	}

	@Override
	public void setAllWeightsFromOtherMatrix(MemoryLongMatrix matrix) {
		WeightsUtil.copyMatrixValues(weight, matrix.getWeight());
	}

	@Override
	public void setAllWeightsToConst(double constant) {
		WeightsUtil.setAllCellsToConst(weight, constant);
	}
	
	@Override
	public void setEntriesValues(int[] x, int[] y, long[] values) {
		throw new java.lang.UnsupportedOperationException();
	}
	
	@Override
	public void setEntryValue(int x, int y, long value) {
		data[x][y] = value;
	}
	
	@Override
	public void setEntryWeight(int x, int y, double w) {
		WeightsUtil.setEntryWeight(weight ,x, y, w);
	}

	@Override
	public void setRowWithValues(int rowIndex, long[] newRow) {
		// The given array becomes the row itself, so later changes to newRow show in the matrix.
		data[rowIndex] = newRow;
	}

	@Override
	//  perform matrix sub. all matrix's entries will be a[i][j] = a[i][j]-b[i][j]
	public void subtract(MemoryLongMatrix matrix) {
		if (canUseBasicMethods(matrix)) {
			for (int r=0; r<numOfRows; r++)
				for (int c=0; c<numOfCols; c++)
					data[r][c] -= matrix.data[r][c];
		} else {
			logger.warn("Matrices must be in the same size in order to use sub method");
		}
	}

	// creates a new Matrix which is transpose of the originalMat
	public MemoryLongMatrix transpose() {
		// A matrix with no rows or no columns returns null.
		if (this == null || numOfRows == 0 || numOfCols == 0) {
			logger.warn("Matrix is empty. Can not be transposed");
			return null;
		}
		// The transposed matrix gets fresh weights of 1, not this matrix's weights.
		MemoryLongMatrix tranposeMat = new MemoryLongMatrix(numOfCols, numOfRows);
		for (int r=0; r<numOfRows; r++)
			for (int c=0; c<numOfCols; c++)
				tranposeMat.data[c][r]= this.data[r][c];
		return tranposeMat;
	}
	// return the mean value of the magnitudes of all the specific given column
	@Override
	public double getColMeanValue(int index) {
			long[] col = getCol(index);
			int colLength = col.length;
			long valueSum = 0;
			for (int c=0; c<colLength; c++)
					valueSum += col[c];
		// The column has numOfRows entries, so this is the column sum divided by the row count.
		return valueSum / (double)colLength;
	}

	// return the mean value of the magnitudes of all the specific given rows 
	@Override
	public double getRowMeanValue(int index) {
			long[] row = data[index];
			int rowLngth = row.length;
			long valueSum = 0;
			for (int c=0; c<rowLngth; c++)
					valueSum += row[c];
		return valueSum / (double)rowLngth;
	}
	
	// not implemented, always returns null
	@Override
	public double[][] getNHighestCol2AllColsPearsonCorrelationOnRowj(int i, int n, int j) {
		return null;
	}

	// not implemented, always returns null
	@Override
	public double[][] getNHighestRow2AllRowsPearsonCorrelationOnColj(int i, int n, int j) {
		return null;
	}

	//Bootstrap sample means getting another sample from your matrix's population with replacement. So you start with the matrix
	//you have. Imagine that those values are like giving the probability of getting each entry. Then pick one entry based on
	//this probability. Repeat this many times. Do this randomness part now for each entry in the matrix. You now have a bootstrap
	//sample has the same dimensions but where the weights are the number of times that entry was chosen
	//randomly.
	@Override
	public MemoryLongMatrix getBootstrapSample() {
		// Makes numOfEntries draws, each picking a row and a column uniformly, whatever the cell
		// values are. The weights therefore sum to numOfEntries, e.g. a 2x2 could get {2,0},{1,1}.
		double[][] newWeights = new double[numOfRows][numOfCols];
		for (int i=0; i<numOfEntries; i++){
			int randRow=RAND.nextInt(numOfRows);
			int randCol=RAND.nextInt(numOfCols);
			newWeights[randRow][randCol]++;
		}
		// The new matrix shares this matrix's data array by reference; only the weights are new.
		return new MemoryLongMatrix(data,newWeights);
	}
	
}
