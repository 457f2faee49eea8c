/*
 * Concrete EngineBase subclass that declares nothing of its own.
 */
package valnorel;

class EngineAdapter extends EngineBase
{

}
