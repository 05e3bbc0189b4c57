package garrotro.fastsmsset.model;

import java.io.Serializable;

/**
 * Interface of Objects used to set default parameters to an object. 
 */
public interface ModelInterface extends Serializable{

	/**
	 * set all data from default values
	 */
	void getDefaultData();

}
