/*
 * Runs a device-communication task on a SwingWorker background thread. doInBackground resets the
 * progress count and status message, registers this worker with the Gui singleton, and then builds
 * an ActualThread, whose constructor clears the error flag and calls the subclass's start(). The
 * whole transfer therefore runs inside doInBackground, while subclasses report progress, messages
 * and failures through the shared fields.
 */
package garrotro.fastsmsset.controller;

import garrotro.fastsmsset.gui.Gui;

import javax.swing.SwingWorker;

public abstract class CommunicationThread extends SwingWorker{

    protected int lengthOfBuffer=1;
    protected int progressState=0;
    protected String statMessage;
    protected boolean isExceptionOcurred=false;

    @Override
    public Object doInBackground(){
        progressState=0;
        statMessage=null;
        Gui.getDefaultInstance().setCommunicationTask(this);
        // The returned object is only a wrapper, because the task's work is already done by the
        // time its constructor returns.
        return new ActualThread();
    }

    public abstract void computeLengthOfBuffer();

    public abstract String getTaskName();

    public int getLengthOfBuffer(){
        return lengthOfBuffer;
    }

    public void setExceptionOcurredStatus(boolean isExceptionOcurred){
        this.isExceptionOcurred=isExceptionOcurred;
    }

    public boolean getExceptionOcurredStatus(){
        return isExceptionOcurred;
    }
    public int getCurrent(){
        return progressState;
    }

    /**
     * This adds to the count rather than replacing it: with a current value of 10, setCurrent(5)
     * leaves 15.
     */
    public void setCurrent(int amount){
        progressState+=amount;
    }

    public String getMessage() {
        return statMessage;
    }

    public void setMessage(String message){
        this.statMessage=message;
    }

    public abstract void start();

    class ActualThread {

        ActualThread(){
            isExceptionOcurred=false;
            start();
        }

    }

}
