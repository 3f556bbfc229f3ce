// Stand-in for the motiontoast library (not served on Maven Central): only its style enum, which the app passes
// to its own DummyMethods.showMotionToast.
package www.sanju.motiontoast

enum class MotionToastStyle { SUCCESS, ERROR, INFO }
