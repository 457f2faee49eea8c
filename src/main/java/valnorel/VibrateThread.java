package valnorel;

/**
 * Vibrates one second in every three while the ringer's vibrating flag stays set.
 */
class VibrateThread extends Thread {
    final CallRinger ringer;

    VibrateThread(CallRinger ringer, byte unused) {
        this.ringer = ringer;
    }

    @Override
    public void run() {
        try {
            while (ringer.vibrating) {
                ringer.vibrator.vibrate(1000);
                Thread.sleep(3000);
            }
        } catch (InterruptedException e) {
            ringer.vibrator.cancel();
        }
    }
}
