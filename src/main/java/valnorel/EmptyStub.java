package valnorel;

class EmptyStub {
}
