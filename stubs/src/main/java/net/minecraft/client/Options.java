/*
 * Plain stand-in for the game's Options: the sprint key and the camera type. Not the game's code.
 */
package net.minecraft.client;

public final class Options {
    public final KeyMapping keySprint = new KeyMapping("key.sprint");
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
