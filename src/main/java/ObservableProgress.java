import java.util.Observable;

/**
	ObservableProgress is a class used to provide progress notification to
	Observers as a size grows.
*/
class ObservableProgress extends Observable {
	// size / frequency at the last notification
	private int divCount;
	// current size
	private int size;
	// observers are notified each time size passes a multiple of this step
	private static int frequency = 100;

	/**
		Increase the current size by specified amount.
		Then notify observers identified by addObserver()
		if a new step has been reached
	*/
	void incrSize(int incr) {
		size += incr;
		checkSize();
	}

	/**
		Set the current size to specified amount.
		Then notify observers identified by addObserver()
		if a new step has been reached
	*/
	void setSize(int size) {
		this.size = size;
		checkSize();
	}

	/**
		Return the current size
	*/
	int getSize() {
		return size;
	}

	/**
		If it is time, notify observers with the current size
	*/
	void checkSize() {
		int div = size/frequency;

		if(div != divCount) {
			divCount = div;
			setChanged(true);
			notifyObservers(new Integer(size));
		}
	}

	/**
		Set the size step between notifications
	*/
	static void setFrequency(int frequency) {
		ObservableProgress.frequency = frequency;
	}

	/**
		Return the size step between notifications
	*/
	static int getFrequency() {
		return frequency;
	}

	// public access to the protected setChanged() and clearChanged()
	public void setChanged(boolean changed) {
		if(changed) {
			setChanged();
		} else {
			clearChanged();
		}
	}
}
